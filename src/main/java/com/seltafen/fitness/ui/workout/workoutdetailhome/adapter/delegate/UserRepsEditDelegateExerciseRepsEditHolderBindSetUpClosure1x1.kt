/*
 * Callback for edits to the first part of a TwoPartEditText. It combines the new first part with
 * the widget's current second part as first times 60 plus second. The result goes into the cell's
 * primary or secondary value, and the cell is then reported to onLogValueChange.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import com.seltafen.fitness.modules.workout.RepWeightEditCell
import com.seltafen.fitness.views.TwoPartEditText

internal class UserRepsEditDelegateExerciseRepsEditHolderBindSetUpClosure1x1(private val twoPart:TwoPartEditText,
                                    private val isPrimary: Boolean,
                                    private val cell: RepWeightEditCell, private val delegate: UserRepsEditDelegate) : (String) -> Unit {

    override fun invoke(p1: String) {
        // Empty or non-integer text counts as 0, so a first part of "" with a second part of "30"
        // gives 0*60+30 = 30.0.
        val firstPartValue =  (p1.toIntOrNull() ?: 0)
        val secondPartValue = ( twoPart.secondPartValue.toIntOrNull() ?: 0)
        // the two parts are combined as a base-60 value
        if (isPrimary)
            cell.primaryValue = ((firstPartValue * 60) + secondPartValue).toDouble()
        else
            cell.secondaryValue = ((firstPartValue * 60) + secondPartValue).toDouble()

        delegate.onLogValueChange.invoke(cell)
    }
}
