/*
 * For a non-null duration, calls Visibility with true on the notation label, writes the duration
 * formatted by formatMinutesOfExercise, and sets the starts-in label; null changes nothing.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.databinding.FragmentWorkoutPlaylistBinding
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.R

internal class ExPickerFragmentViewInitializationClosure4(private val binding: FragmentWorkoutPlaylistBinding,private val fragment:ExPickerFragment) : Function1<Int?, Unit> {
    override fun invoke(it: Int?) {
        it?.let {
            Visibility(true ,binding.tvDurationNotation)
            binding.tvDuration.text = it.formatMinutesOfExercise()
            binding.tvDurationNotation.text = fragment.getString(R.string.startsInText)
        }
    }
}
