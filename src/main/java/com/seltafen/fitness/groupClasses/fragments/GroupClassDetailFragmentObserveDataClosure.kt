/*
 * Handles each DataState of a group class detail load by hiding the loader and then choosing which
 * layout to show. A Success whose class is active and not archived hands off to the fragment's
 * setBookingData. Any other Success shows the no-data layout instead of the content. A Failure
 * shows no-data or no-internet depending on network availability, and all other states are
 * ignored.
 */
package com.seltafen.fitness.groupClasses.fragments

import com.seltafen.fitness.databinding.FragmentGroupClassDetailsBinding
import com.seltafen.fitness.support.extension.isNetworkAvailable
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.repository.components.GCDetailWrap

internal class GroupClassDetailFragmentObserveDataClosure(
    private val binding: FragmentGroupClassDetailsBinding,
    private val fragment: GroupClassDetailFragment,
) : (DataState<GCDetailWrap>) -> Unit {
    override fun invoke(it: DataState<GCDetailWrap>) {
        // The loader is hidden for every state, including those the else branch ignores.
        Visibility(false, binding.loader)
        when (it) {
            is DataState.Success -> {
                // A Success carrying null data changes nothing beyond hiding the loader.
                it.data?.let { value ->
                    // Only active, non-archived classes can be booked
                    if (value.groupClass?.status == "active" && value.groupClass?.archive == false) {
                        fragment.setBookingData()
                        // This skips the no-data fallback below, leaving layout visibility to
                        // setBookingData.
                        return@let
                    }
                    Visibility(true, binding.noDataLayout.root)
                    Visibility(false, binding.clContentView)
                }
            }

            is DataState.Failure -> {
                if (fragment.activity?.isNetworkAvailable() == true) {
                    Visibility(true, binding.noDataLayout.root)
                    Visibility(false, binding.clContentView)
                } else {
                    // The content view's visibility is left as it was in this branch.
                    Visibility(true, binding.noInternetLayout.root)
                }
            }

            else -> {}
        }
    }
}
