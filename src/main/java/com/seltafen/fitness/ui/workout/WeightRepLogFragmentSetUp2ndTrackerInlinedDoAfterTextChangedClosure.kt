/*
 * Mirrors a decimal text field into the second tracker: each edit is parsed by localeDouble, and
 * its whole part and its roundedValueAfterDecimal part each scroll one picker and are stored on
 * the tracker.
 */
package com.seltafen.fitness.ui.workout

import android.text.Editable
import android.text.TextWatcher
import com.seltafen.fitness.databinding.FragmentWeightRepLogBinding
import com.seltafen.fitness.modules.workout.ExerciseTrackerCell
import com.seltafen.fitness.support.extension.closestValue
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.extension.roundedValueAfterDecimal

class WeightRepLogFragmentSetUp2ndTrackerInlinedDoAfterTextChangedClosure(
    private val valuesInInt: List<Int>,
    private val subValuesInt: List<Int>,
    private val binding: FragmentWeightRepLogBinding,
    private val subValues: ArrayList<String>,
    private val values: ArrayList<String>,
    private val tracker: ExerciseTrackerCell,
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val double: Double = s.toString().localeDouble()
        // toInt drops the fraction toward zero, so 40.75 becomes 40 for both the lookup and
        // selectedValue.
        val firstNearestValue: Int? = valuesInInt.closestValue(double.toInt())
        val secondNearestValue: Int? = subValuesInt.closestValue(double.roundedValueAfterDecimal())
        binding.lvTracker2ndDigit0th.setCurrentPosition(subValues.indexOf(secondNearestValue.toString()))
        binding.lvTracker2ndDigit1st.setCurrentPosition(values.indexOf(firstNearestValue.toString()))
        tracker.selectedValue = double.toInt()
        tracker.selectedSubValue = double.roundedValueAfterDecimal()
    }

    /**
     * beforeTextChanged and onTextChanged are empty because TextWatcher requires them and all the
     * work happens once the edit has been applied.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
