/*
 * Handles a new value string for the second tracker: scrolls lvTracker2ndDigit1st to the entry
 * closestValue picks from valuesInInt and stores the parsed number as selectedValue.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.databinding.FragmentWeightRepLogBinding
import com.seltafen.fitness.modules.workout.ExerciseTrackerCell
import com.seltafen.fitness.support.extension.closestValue

internal class WeightRepLogFragmentSetUp2ndTrackerClosure5(
    private val valuesInInt: List<Int>,
    private val binding: FragmentWeightRepLogBinding,
    private val values: ArrayList<String>,
    private val tracker: ExerciseTrackerCell,
) : Function1<String, Unit> {
    override fun invoke(first: String) {
        // Non-integer text such as "" or "3.5" counts as 0; "40" counts as 40.
        val firstNearestValue = valuesInInt.closestValue(first.toIntOrNull() ?: 0)
        binding.lvTracker2ndDigit1st.setCurrentPosition(values.indexOf(firstNearestValue.toString()))
        tracker.selectedValue = first.toIntOrNull() ?: 0
    }

}
