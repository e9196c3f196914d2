/*
 * Reacts to each DataState of the explore home response, and only a Failure does anything; other
 * states leave the views as they are. On failure it passes true and the no-internet view to
 * Visibility, then sets a reload click listener that asks the fragment's view model to enqueue
 * data again.
 */
package com.seltafen.fitness.explore

import com.seltafen.fitness.databinding.FragmentHomeExploreBinding
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.repository.model.explorehome.ExploreHomeResponse

internal class HomeExploreFragmentSetupViewModelObserverClosure4(
	private val binding: FragmentHomeExploreBinding,
	private val fragment: HomeExploreFragment
) : Function1<DataState<ExploreHomeResponse>, Unit> {
	override fun invoke(it: DataState<ExploreHomeResponse>) {
		if (it is DataState.Failure) {
			Visibility(true, binding.includeNoInternet.root)
			// Reload retries loading data for the current explore type
			binding.includeNoInternet.btnReload.setSafeOnClickListener {
				// If the explore type or its key is null, a reload click does nothing.
				fragment.viewModel.mExploreType?.key?.let { key ->
					fragment.viewModel.enqueueDataFor(key)
				}
			}
		}
	}
}
