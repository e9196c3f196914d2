/*
 * Text watcher that parses the finished text of an edit with localeDouble and stores it in the
 * cell's primary or secondary value, chosen by isPrimary. It then hands the updated cell to the
 * delegate's onLogValueChange; the before and during callbacks do nothing.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.text.Editable
import android.text.TextWatcher
import com.seltafen.fitness.modules.workout.RepWeightEditCell
import com.seltafen.fitness.support.extension.localeDouble

class UserRepsEditDelegateExerciseRepsEditHolderBindLambdaSetUpInlinedDoAfterTextChangedClosure2x1(private val isPrimary: Boolean, private val cell: RepWeightEditCell, private val delegate: UserRepsEditDelegate) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        if (isPrimary)
            cell.primaryValue = s.toString().localeDouble()
        else
            cell.secondaryValue = s.toString().localeDouble()

        // This runs after every change, so the callback sees each intermediate value while the
        // user is still typing.
        delegate.onLogValueChange.invoke(cell)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
