/*
 * A reusable function object that resolves the MealScheduleDetailViewModel shared with the
 * fragment's host through Koin, using the qualifier and parameters captured when it is built.
 */
package com.seltafen.fitness.explore.dialog

import androidx.fragment.app.Fragment
import com.seltafen.fitness.explore.viewmodel.MealScheduleDetailViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MealScheduleDateDialogFragmentSpecialInlinedSharedViewModelDefaultClosure (
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MealScheduleDetailViewModel {
    /**
     * Each call repeats the Koin lookup against the shared scope.
     */
    override fun invoke(): MealScheduleDetailViewModel {
        return fragment.getSharedViewModel(MealScheduleDetailViewModel::class, qualifier, parameters)
    }
}
