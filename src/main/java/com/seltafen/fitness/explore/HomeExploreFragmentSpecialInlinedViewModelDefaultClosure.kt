/*
 * When invoked, resolves HomeExploreViewModel through Koin's getViewModel on the given
 * ViewModelStoreOwner, forwarding the optional qualifier and parameters. The instance lives in
 * that owner's store, so repeated calls with the same owner give the same view model.
 */
package com.seltafen.fitness.explore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

import com.seltafen.fitness.explore.viewmodel.HomeExploreViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeExploreFragmentSpecialInlinedViewModelDefaultClosure(
	private val owner: ViewModelStoreOwner,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
	override fun invoke(): ViewModel = owner.getViewModel(HomeExploreViewModel::class, qualifier, parameters)
}
