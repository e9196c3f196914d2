/*
 * Callback that receives a list of cells, first passes false and the no-internet view to
 * Visibility, then hands the list to the fragment's explore adapter. If that adapter is null, the
 * update is skipped.
 */
package com.seltafen.fitness.explore

import com.seltafen.fitness.databinding.FragmentHomeExploreBinding
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.cell.Cell

internal class HomeExploreFragmentSetupViewModelObserverClosure3(
	private val binding: FragmentHomeExploreBinding,
	private val fragment: HomeExploreFragment
) : Function1<MutableList<Cell>, Unit> {
	override fun invoke(it: MutableList<Cell>) {
		Visibility(false, binding.includeNoInternet.root)
		fragment.mExploreAdapter?.updateItems(it)
	}
}
