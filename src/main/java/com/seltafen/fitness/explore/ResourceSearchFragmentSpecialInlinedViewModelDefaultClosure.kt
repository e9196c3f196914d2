/*
 * Deferred factory for the search screen's view model. Owner, qualifier and parameters are
 * captured at construction, and Koin is asked for a ResourceSearchViewModel only when the function
 * is invoked.
 */
package com.seltafen.fitness.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.seltafen.fitness.explore.viewmodel.ResourceSearchViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ResourceSearchFragmentSpecialInlinedViewModelDefaultClosure(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel
{
    // Returned as the ViewModel supertype so the class fits a () -> ViewModel slot.
    override fun invoke(): ViewModel = owner.getViewModel(ResourceSearchViewModel::class, qualifier, parameters)
}
