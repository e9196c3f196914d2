/*
 * Drives the home dashboard list. The constructor registers one delegate per card kind, all
 * sharing the cell-select listener. update submits a fresh cell list to an async differ, which
 * compares it with the shown list off the main thread. DashboardDiffCallback matches cells by
 * equality, except that two floating calendar cells are never matched to each other.
 */
package com.seltafen.fitness.home.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.explore.adapter.ExploreAdapter
import com.seltafen.fitness.home.common.AppointmentHorizontalDelegate
import com.seltafen.fitness.home.common.AppointmentVerticalDelegate
import com.seltafen.fitness.home.common.AppointmentsCardDelegate
import com.seltafen.fitness.home.common.DashboardCardActionDelegate
import com.seltafen.fitness.home.common.DashboardCardImageOptionDelegate
import com.seltafen.fitness.home.common.DashboardCardMainDelegate
import com.seltafen.fitness.home.common.DashboardCardSmallDelegate
import com.seltafen.fitness.home.common.DashboardOptionCardDelegate
import com.seltafen.fitness.home.common.DashboardRailDelegate
import com.seltafen.fitness.home.common.FloatingCalendarCardDelegate
import com.seltafen.fitness.home.common.QuickActionsCardDelegate
import com.seltafen.fitness.home.common.SalutationDelegate
import com.seltafen.fitness.home.common.SectionHeaderDelegate
import com.seltafen.fitness.modules.home.dashboard.FloatingCalendarDashCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.home.adapter.QuickActionsAdapter
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class HomeAdapter(
    onCellSelectListener: OnCellSelectListener,
    quickActionsListener: QuickActionsAdapter.QuickActionsAdapterListener,
    exploreListener: ExploreAdapter.ExploreCellClickListener,
    diffCallback: DiffUtil.ItemCallback<Cell> = DashboardDiffCallback()
) :
    AsyncListDifferDelegationAdapter<Cell>(diffCallback) {

    /**
     * Delegates are tried in registration order and the first that accepts a cell renders it, so a
     * new delegate whose check overlaps an existing one must be placed with that in mind.
     */
    init {
        delegatesManager.addDelegate(SalutationDelegate(onCellSelectListener))
        delegatesManager.addDelegate(SectionHeaderDelegate(onCellSelectListener))
        delegatesManager.addDelegate(FloatingCalendarCardDelegate(onCellSelectListener))
        delegatesManager.addDelegate(AppointmentsCardDelegate(onCellSelectListener))
        delegatesManager.addDelegate(DashboardCardImageOptionDelegate(onCellSelectListener))
        delegatesManager.addDelegate(DashboardCardActionDelegate(onCellSelectListener))
        delegatesManager.addDelegate(DashboardCardMainDelegate(onCellSelectListener))
        delegatesManager.addDelegate(DashboardCardSmallDelegate(onCellSelectListener))
        delegatesManager.addDelegate(DashboardOptionCardDelegate(onCellSelectListener))
        delegatesManager.addDelegate(DashboardRailDelegate(onCellSelectListener))
        delegatesManager.addDelegate(AppointmentHorizontalDelegate(onCellSelectListener))
        delegatesManager.addDelegate(AppointmentVerticalDelegate(onCellSelectListener))
        // The quick actions card is the only delegate that also receives the quick actions
        // listener.
        delegatesManager.addDelegate(QuickActionsCardDelegate(onCellSelectListener, quickActionsListener))
    }


    fun update(list: List<Cell>) {
        // Copying gives the differ its own list instance. Later changes to the caller's list
        // cannot race the background diff, and resubmitting the same list is not skipped as
        // unchanged.
        setItems(list.toList())
    }

    class DashboardDiffCallback : DiffUtil.ItemCallback<Cell>() {

        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            // Returning false for two calendar cells makes the differ treat them as a removal plus
            // an insertion, so the calendar card is bound afresh even when its cell compares
            // equal.
            return if (oldItem is FloatingCalendarDashCell && newItem is FloatingCalendarDashCell) {
                false
            } else {
                oldItem == newItem
            }
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell) = oldItem == newItem
    }
}
