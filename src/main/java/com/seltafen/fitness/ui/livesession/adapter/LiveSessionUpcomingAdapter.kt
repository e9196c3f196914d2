/*
 * Lists upcoming bookings through one delegate, which gets the listener for each card's cancel and
 * reschedule actions.
 */
package com.seltafen.fitness.ui.livesession.adapter

import com.seltafen.fitness.modules.home.cell.LiveSessionUpcomingBookingCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.livesession.adapter.delegate.LiveSessionUpcomingBookingDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/** Upcoming live sessions, one card a booking, with cancel and reschedule actions. */
class LiveSessionUpcomingAdapter(listener: LiveSessionUpcomingListener) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(LiveSessionUpcomingBookingDelegate(listener))
    }

    /**
     * Nothing is diffed: the new list replaces the old one and every card is rebound, so call this
     * after any change to the bookings.
     */
    fun setData(items: List<Cell>) {
        this.setItems(items)
        notifyDataSetChanged()
    }

    interface LiveSessionUpcomingListener {
        fun onCancelClicked(item: LiveSessionUpcomingBookingCell)
        fun onRescheduleClicked(item: LiveSessionUpcomingBookingCell)
    }
}
