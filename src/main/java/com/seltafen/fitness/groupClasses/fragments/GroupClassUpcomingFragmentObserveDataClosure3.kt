/*
 * Runs on each Boolean emission. It first picks the status bar colour from how far the
 * upcoming-class list has scrolled. Then, only when the value is true, it rebuilds paging data
 * from the view model's stored upcoming instances and submits it to the adapter.
 */
package com.seltafen.fitness.groupClasses.fragments

import androidx.paging.PagingData

import com.seltafen.fitness.databinding.FragmentGroupClassUpcomingBinding
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.core.BaseActivity

import kotlinx.coroutines.launch

internal class GroupClassUpcomingFragmentObserveDataClosure3(private val binding: FragmentGroupClassUpcomingBinding, private val fragment: GroupClassUpcomingFragment) : (Boolean) -> Unit {
    override fun invoke(t: Boolean) {

        val scrollY = binding.rvUpcomingClass.computeVerticalScrollOffset()
        (fragment.activity as? BaseActivity<*, *>)?.apply {
            // The scroll offset is in pixels. For example, with offsetValue 120, a scrollY of 40
            // gives the primary background colour, while 120 or more gives the default one.
            if (scrollY < fragment.offsetValue) {
                initStatusAndNavigationBar(statusColor = Colors.bg.primary)
            } else {
                initStatusAndNavigationBar(statusColor = Colors.bg.default)
            }
        }
        if (t) {
            fragment.launch {
                fragment.mAdapter?.submitData(
                    PagingData.from(
                        fragment.viewModel.parseUpcomingInstance(
                            fragment.viewModel.gcUpcomingInstancesList
                        )
                    )
                )
            }
        }
    }
}
