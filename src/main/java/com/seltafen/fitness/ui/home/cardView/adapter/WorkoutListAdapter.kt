package com.seltafen.fitness.ui.home.cardView.adapter

import com.seltafen.fitness.home.common.DashboardCardMainDelegate
import com.seltafen.fitness.home.common.DashboardCardSmallDelegate
import com.seltafen.fitness.home.dashboard.HomeAdapter
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * The day's workout cards, drawn like the dashboard's workout cards (large or small by their
 * design type); a tap goes to the listener.
 */
class WorkoutListAdapter(onCellSelectListener: OnCellSelectListener) :
    AsyncListDifferDelegationAdapter<Cell>(HomeAdapter.DashboardDiffCallback()) {

    init {
        delegatesManager.addDelegate(DashboardCardMainDelegate(onCellSelectListener))
        delegatesManager.addDelegate(DashboardCardSmallDelegate(onCellSelectListener))
    }

    /**
     * A copy is submitted, so the cells updated in place later are diffed as a new list.
     */
    fun setData(list: List<Cell>) {
        setItems(list.toList())
    }
}
