/*
 * Supplies a MealScheduleDetailViewModel on demand: each invoke asks Koin's getSharedViewModel for
 * it with the captured fragment, qualifier and parameters, so it is shared with the fragment's
 * activity and returned with its concrete type.
 */
package com.seltafen.fitness.explore

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.seltafen.fitness.explore.viewmodel.MealScheduleDetailViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MealScheduleDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :  () -> MealScheduleDetailViewModel {
    override fun invoke(): MealScheduleDetailViewModel {
        return fragment.getSharedViewModel(MealScheduleDetailViewModel::class, qualifier, parameters)
    }
}
