/*
 * Shows past live sessions through a single booking delegate that gets the listener.
 */
package com.seltafen.fitness.ui.livesession.adapter

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.livesession.adapter.delegate.LiveSessionBookingDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/** Past live sessions, one LiveSessionBookingCell a row. */
class LiveSessionHistoryAdapter(listener: LiveSessionListener) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(LiveSessionBookingDelegate(listener))
    }

    /**
     * Nothing is diffed: the new list replaces the old one and every row is redrawn.
     */
    fun setData(items: List<Cell>) {
        this.setItems(items)
        notifyDataSetChanged()
    }

    interface LiveSessionListener
}
