/*
 * When invoked, resolves HomeExploreListViewModel through Koin's getSharedViewModel on the held
 * fragment, forwarding the optional qualifier and parameters. The instance is scoped to the host
 * activity, so fragments of that activity share it.
 */
package com.seltafen.fitness.explore

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.seltafen.fitness.explore.viewmodel.HomeExploreListViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeExploreListFragmentSpecialInlinedSharedViewModelDefaultClosure(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
	override fun invoke(): ViewModel = fragment.getSharedViewModel(HomeExploreListViewModel::class, qualifier, parameters)
}
