/*
 * Mirror of the first-part callback for edits to the second part. It takes the widget's current
 * first part with the new second part and combines them as first times 60 plus second. It stores
 * the result in the chosen cell value and then notifies onLogValueChange.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import com.seltafen.fitness.modules.workout.RepWeightEditCell
import com.seltafen.fitness.views.TwoPartEditText

internal class UserRepsEditDelegateExerciseRepsEditHolderBindSetUpClosure1x2(private val twoPart:TwoPartEditText,
                                     private val isPrimary: Boolean,
                                     private val cell: RepWeightEditCell, private val delegate: UserRepsEditDelegate) : (String) -> Unit {

    override fun invoke(p1: String) {
        val firstPartValue =  (twoPart.firstPartValue.toIntOrNull() ?: 0)
        // A first part of "2" with a new second part of "15" gives 2*60+15 = 135.0, and unparsable
        // text counts as 0.
        val secondPartValue = (p1.toIntOrNull() ?: 0)
        // the two parts are combined as a base-60 value
        if (isPrimary)
            cell.primaryValue = ((firstPartValue * 60) + secondPartValue).toDouble()
        else
            cell.secondaryValue = ((firstPartValue * 60) + secondPartValue).toDouble()

        delegate.onLogValueChange.invoke(cell)
    }
}
