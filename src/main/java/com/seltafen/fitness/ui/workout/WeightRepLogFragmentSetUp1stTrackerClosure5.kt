/*
 * Handles a new value string for the first tracker: scrolls the lvTracker1stDigit1st picker to the
 * entry closestValue picks from valuesInInt and stores the parsed number as selectedValue.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.databinding.FragmentWeightRepLogBinding
import com.seltafen.fitness.modules.workout.ExerciseTrackerCell
import com.seltafen.fitness.support.extension.closestValue

internal class WeightRepLogFragmentSetUp1stTrackerClosure5(
    private val valuesInInt: List<Int>,
    private val binding: FragmentWeightRepLogBinding,
    private val values: ArrayList<String>,
    private val tracker: ExerciseTrackerCell,
) : Function1<String, Unit> {
    override fun invoke(first: String) {
        // Text that is not an integer, such as "", "abc" or "12.5", parses as 0.
        val firstNearestValue = valuesInInt.closestValue(first.toIntOrNull() ?: 0)
        binding.lvTracker1stDigit1st.setCurrentPosition(values.indexOf(firstNearestValue.toString()))
        tracker.selectedValue = first.toIntOrNull() ?: 0
    }

}
