/*
 * Supplies a NutritionOverviewViewModel as a no-argument function. Each call resolves it through
 * Koin using the stored owner, qualifier and parameter factory.
 */
package com.seltafen.fitness.nutrition.fragments

import androidx.lifecycle.ViewModelStoreOwner
import com.seltafen.fitness.nutrition.vms.NutritionOverviewViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NutritionOverviewFragmentSpecialInlinedViewModelDefaultClosure(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<NutritionOverviewViewModel> {

    override operator fun invoke(): NutritionOverviewViewModel {
        // A null qualifier or parameter factory leaves Koin on its default definition with no
        // extra arguments.
        return viewModelStoreOwner.getViewModel(
            NutritionOverviewViewModel::class,
            qualifier,
            parameters
        )
    }
}
