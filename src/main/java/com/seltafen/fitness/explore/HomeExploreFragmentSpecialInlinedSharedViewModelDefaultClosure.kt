/*
 * When invoked, resolves HomeActivityViewModel through Koin's getSharedViewModel on the held
 * fragment, forwarding the optional qualifier and parameters. The instance is scoped to the
 * fragment's host activity, so other fragments of that activity share it.
 */
package com.seltafen.fitness.explore

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeExploreFragmentSpecialInlinedSharedViewModelDefaultClosure(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
	override fun invoke(): ViewModel = fragment.getSharedViewModel(HomeActivityViewModel::class, qualifier, parameters)
}
