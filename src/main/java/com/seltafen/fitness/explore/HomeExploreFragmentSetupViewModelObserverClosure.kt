/*
 * Boolean callback that passes each received value, together with the loader view from the held
 * binding, to Visibility.
 */
package com.seltafen.fitness.explore

import com.seltafen.fitness.databinding.FragmentHomeExploreBinding
import com.seltafen.fitness.support.utils.Visibility

internal class HomeExploreFragmentSetupViewModelObserverClosure(
	private val binding: FragmentHomeExploreBinding
) : Function1<Boolean, Unit> {
	override fun invoke(visible: Boolean) {
		Visibility(visible, binding.loader)
	}
}
