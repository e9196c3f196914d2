/*
 * Factory that resolves a GroceryFragmentViewModel through Koin's getViewModel on the given
 * ViewModelStoreOwner, passing the stored qualifier and parameters. Unlike the shared factory, the
 * instance lives in this owner's own ViewModelStore.
 */
package com.seltafen.fitness.grocery.framents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GroceryFragmentSpecialInlinedViewModelDefaultClosure(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters:  (ParametersDefinition?)
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return owner.getViewModel(GroceryFragmentViewModel::class, qualifier, parameters)
    }
}
