/*
 * Handles a new sub-value string for the second tracker: scrolls lvTracker2ndDigit0th to the entry
 * closestValue picks from subValuesInt and stores the parsed number as selectedSubValue.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.databinding.FragmentWeightRepLogBinding
import com.seltafen.fitness.modules.workout.ExerciseTrackerCell
import com.seltafen.fitness.support.extension.closestValue

internal class WeightRepLogFragmentSetUp2ndTrackerClosure6(
    private val subValuesInt: List<Int>,
    private val binding: FragmentWeightRepLogBinding,
    private val subValues: ArrayList<String>,
    private val tracker: ExerciseTrackerCell,
) : Function1<String, Unit> {
    override fun invoke(second: String) {
        val secondNearestValue = subValuesInt.closestValue(second.toIntOrNull() ?: 0)
        // The chosen Int is turned back into text because the picker index comes from the string
        // list subValues.
        binding.lvTracker2ndDigit0th.setCurrentPosition(subValues.indexOf(secondNearestValue.toString()))
        tracker.selectedSubValue = second.toIntOrNull() ?: 0
    }

}
