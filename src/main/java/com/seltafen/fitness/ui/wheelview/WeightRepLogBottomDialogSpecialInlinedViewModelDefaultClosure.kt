/*
 * Supplies a BaseViewModel on demand through Koin's getViewModel, scoped to viewModelStoreOwner
 * and using the optional qualifier and parameters. The owner's ViewModelStore keeps the model, so
 * repeated calls during the owner's life get the same instance.
 */
package com.seltafen.fitness.ui.wheelview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.seltafen.fitness.ui.core.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class WeightRepLogBottomDialogSpecialInlinedViewModelDefaultClosure(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<BaseViewModel> {
    override fun invoke(): BaseViewModel =
        viewModelStoreOwner.getViewModel(BaseViewModel::class, qualifier, parameters)
}
