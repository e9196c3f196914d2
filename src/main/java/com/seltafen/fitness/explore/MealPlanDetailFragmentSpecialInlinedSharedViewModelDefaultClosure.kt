/*
 * Supplies a MealPlanDetailViewModel on demand: each invoke passes the captured fragment, optional
 * qualifier and optional parameters to Koin's getSharedViewModel, so the view model is shared with
 * the fragment's activity and returned as a plain ViewModel.
 */
package com.seltafen.fitness.explore

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.seltafen.fitness.explore.viewmodel.MealPlanDetailViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MealPlanDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :  () -> ViewModel {
    override fun invoke(): ViewModel {
        return fragment.getSharedViewModel(MealPlanDetailViewModel::class, qualifier, parameters)
    }
}
