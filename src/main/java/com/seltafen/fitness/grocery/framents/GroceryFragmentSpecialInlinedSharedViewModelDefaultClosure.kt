/*
 * Factory that resolves GroceryViewModel through Koin's getSharedViewModel on the given fragment,
 * passing the stored qualifier and parameters. The instance is scoped to the fragment's host
 * activity, so fragments of one activity share it.
 */
package com.seltafen.fitness.grocery.framents

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class GroceryFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters:  (ParametersDefinition?)
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return fragment.getSharedViewModel(GroceryViewModel::class, qualifier, parameters)
    }
}
