/*
 * Observes an integer and drives the AMRAP views with it. A value of zero or more makes the
 * container visible, and the value is also written out as minutes.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.databinding.FragmentLiveWorkoutBinding
import com.seltafen.fitness.support.utils.Visibility

internal class LiveWorkoutFragmentSetupViewModelObserverClosure16(private val binding: FragmentLiveWorkoutBinding,
                                                                  private val amrapText: String?)
    : (Int) -> Unit {

    override fun invoke(integer: Int) {
        // Visibility gets false for any negative value, for example -1. The two text assignments
        // below still run in that case.
        Visibility(integer >= 0, binding.amrapContainer)
        binding.tvAmrap.text = amrapText
        binding.tvAmrapTime.text = integer.formatMinutesOfExercise()
    }
}
