/*
 * Observes an integer and drives the same container and text views as the amrapText observer, but
 * labels them with emomText.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.databinding.FragmentLiveWorkoutBinding
import com.seltafen.fitness.support.utils.Visibility

internal class LiveWorkoutFragmentSetupViewModelObserverClosure17(private val binding: FragmentLiveWorkoutBinding,
                                                                  private val emomText: String?)
    : (Int) -> Unit {

    override fun invoke(integer: Int) {
        // These are the AMRAP views, so setting the label here replaces whatever text an earlier
        // call put there.
        Visibility(integer >= 0, binding.amrapContainer)
        binding.tvAmrap.text = emomText
        binding.tvAmrapTime.text = integer.formatMinutesOfExercise()
    }
}
