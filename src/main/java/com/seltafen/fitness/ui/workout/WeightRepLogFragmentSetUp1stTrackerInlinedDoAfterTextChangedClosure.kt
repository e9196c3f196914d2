/*
 * Keeps the first tracker in step with a decimal text field: after each edit the text goes through
 * localeDouble, its whole part and its roundedValueAfterDecimal part each scroll one picker, and
 * both are stored on the tracker.
 */
package com.seltafen.fitness.ui.workout

import android.text.Editable
import android.text.TextWatcher
import com.seltafen.fitness.databinding.FragmentWeightRepLogBinding
import com.seltafen.fitness.modules.workout.ExerciseTrackerCell
import com.seltafen.fitness.support.extension.closestValue
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.roundedValueAfterDecimal

class WeightRepLogFragmentSetUp1stTrackerInlinedDoAfterTextChangedClosure(
    private val valuesInInt: List<Int>,
    private val subValuesInt: List<Int>,
    private val binding: FragmentWeightRepLogBinding,
    private val subValues: ArrayList<String>,
    private val values: ArrayList<String>,
    private val tracker: ExerciseTrackerCell,
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val double = s.toString().localeDouble()
        // toInt truncates toward zero, so 72.5 gives 72 for both the picker lookup and
        // selectedValue.
        val firstNearestValue: Int? = valuesInInt.closestValue(double.toInt())
        val secondNearestValue: Int? = subValuesInt.closestValue(double.roundedValueAfterDecimal())
        // Pickers are positioned by matching the chosen Int's text against the string lists, so
        // each string list must hold the same numbers as its Int list.
        binding.lvTracker1stDigit0th.setCurrentPosition(subValues.indexOf(secondNearestValue.toString()))
        binding.lvTracker1stDigit1st.setCurrentPosition(values.indexOf(firstNearestValue.toString()))
        tracker.selectedValue = double.toInt()
        tracker.selectedSubValue = double.roundedValueAfterDecimal()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
