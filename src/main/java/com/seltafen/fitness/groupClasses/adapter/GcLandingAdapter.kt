package com.seltafen.fitness.groupClasses.adapter

import com.seltafen.fitness.groupClasses.delegate.GroupClassErrorDelegate
import com.seltafen.fitness.home.common.AppointmentHorizontalDelegate
import com.seltafen.fitness.home.common.DashboardCardMainDelegate
import com.seltafen.fitness.home.common.DashboardCardSmallDelegate
import com.seltafen.fitness.home.common.DashboardOptionCardDelegate
import com.seltafen.fitness.home.common.SectionHeaderDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The group classes landing list: the upcoming classes card, section titles, the user's bookings
 * rail, the 1:1 session card, the class cards and the no-classes message. Taps go to the listener.
 */
class GcLandingAdapter(onCellSelectListener: OnCellSelectListener) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(DashboardOptionCardDelegate(onCellSelectListener))
        delegatesManager.addDelegate(SectionHeaderDelegate(onCellSelectListener))
        delegatesManager.addDelegate(AppointmentHorizontalDelegate(onCellSelectListener))
        delegatesManager.addDelegate(DashboardCardSmallDelegate(onCellSelectListener))
        delegatesManager.addDelegate(DashboardCardMainDelegate(onCellSelectListener))
        delegatesManager.addDelegate(GroupClassErrorDelegate())
    }

    /** Replaces the whole list and redraws it. */
    fun update(list: List<Cell>) {
        this.items = list
        notifyDataSetChanged()
    }
}
