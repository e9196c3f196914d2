/*
 * Base for progress stats pager fragments. It gets a StatsPagerViewModel through Koin and selects
 * the weekly range when the view is initialized. Each later date-range update is forwarded to the
 * subclass, as a tab list or as an error call.
 */
package com.seltafen.fitness.modules.progress.view

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.progress.viewmodel.StatsPagerViewModel
import com.seltafen.fitness.modules.progress.viewmodel.StatsRangeType
import com.seltafen.fitness.modules.progress.viewmodel.StatsTabModel
import com.seltafen.fitness.ui.core.BaseScopeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class AbstractStatsPagerFragment<T : ViewBinding> : BaseScopeFragment<StatsPagerViewModel, T>() {
    override val viewModel: StatsPagerViewModel by viewModel()

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupViewModelObserver()
    }

    private fun setupViewModelObserver() {
        viewModel.setRangeType(StatsRangeType.STATS_WEEKLY)

        // Observing with viewLifecycleOwner ties delivery to the fragment's view. A null value
        // goes to showDateRangeError instead of onDateRangeChanged.
        viewModel.mStatsDateRange.observe(viewLifecycleOwner) {
            if (it != null) {
                onDateRangeChanged(it)
            } else {
                showDateRangeError()
            }
        }
    }

    abstract fun onDateRangeChanged(dateRange: List<StatsTabModel>)

    abstract fun showDateRangeError()
}
