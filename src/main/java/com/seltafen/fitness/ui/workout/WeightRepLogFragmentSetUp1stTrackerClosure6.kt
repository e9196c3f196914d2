/*
 * Handles a new sub-value string for the first tracker: scrolls lvTracker1stDigit0th to the entry
 * closestValue picks from subValuesInt and stores the parsed number as selectedSubValue.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.databinding.FragmentWeightRepLogBinding
import com.seltafen.fitness.modules.workout.ExerciseTrackerCell
import com.seltafen.fitness.support.extension.closestValue

internal class WeightRepLogFragmentSetUp1stTrackerClosure6(
    private val subValuesInt: List<Int>,
    private val binding: FragmentWeightRepLogBinding,
    private val subValues: ArrayList<String>,
    private val tracker: ExerciseTrackerCell,
) : Function1<String, Unit> {
    override fun invoke(second: String) {
        // "7" parses to 7; non-integer text such as "x" or "" falls back to 0 before the lookup.
        val secondNearestValue = subValuesInt.closestValue(second.toIntOrNull() ?: 0)
        binding.lvTracker1stDigit0th.setCurrentPosition(subValues.indexOf(secondNearestValue.toString()))
        tracker.selectedSubValue = second.toIntOrNull() ?: 0
    }

}
