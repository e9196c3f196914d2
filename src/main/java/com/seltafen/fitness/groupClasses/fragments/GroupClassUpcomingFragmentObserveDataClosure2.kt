/*
 * Reacts to each upcoming-class DataState by first passing both loaders to Visibility with false
 * and setting the fragment's loadMore back to true, then choosing which layout to show. On success
 * with a list, the list and sticky date are shown only when the list is non-empty. The view model
 * parses that list, and the result is submitted to the paging adapter inside a coroutine. A null
 * list or a failure shows the no-data layout and hides the list and the no-internet layout.
 */
package com.seltafen.fitness.groupClasses.fragments

import androidx.paging.PagingData

import com.seltafen.fitness.databinding.FragmentGroupClassUpcomingBinding
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.repository.components.GCInstanceWrap

import kotlinx.coroutines.launch

internal class GroupClassUpcomingFragmentObserveDataClosure2(private val binding: FragmentGroupClassUpcomingBinding, private val fragment: GroupClassUpcomingFragment) :
    (DataState<List<GCInstanceWrap>>) -> Unit {
    override fun invoke(it: DataState<List<GCInstanceWrap>>) {
        Visibility(
            false,
            binding.loader,
            binding.bottomLoader
        )
        // This is set before the branch, so success, null data and failure all leave loadMore
        // true.
        fragment.loadMore = true
        when (it) {
            is DataState.Success -> {
                val data = it.data
                // A null list on success is handled like a failure, except that the sticky date
                // header is left in whatever state it had.
                if (data != null) {
                    Visibility(
                        data.isNotEmpty(),
                        binding.rvUpcomingClass, binding.clStickyDate
                    )
                    // submitData suspends, so it must run in a coroutine launched on the fragment.
                    // PagingData.from wraps the whole parsed list as static paging data.
                    fragment.launch {
                        fragment.mAdapter?.submitData(PagingData.from(fragment.viewModel.parseUpcomingInstance(data)))
                    }
                } else {
                    Visibility(
                        true,
                        binding.noDataLayout.root
                    )
                    Visibility(
                        false,
                        binding.rvUpcomingClass,
                        binding.noInternetLayout.root
                    )
                }
            }
            is DataState.Failure -> {
                Visibility(
                    true,
                    binding.noDataLayout.root
                )
                Visibility(
                    false,
                    binding.rvUpcomingClass,
                    binding.noInternetLayout.root,
                    binding.clStickyDate
                )
            }
        }
    }
}
