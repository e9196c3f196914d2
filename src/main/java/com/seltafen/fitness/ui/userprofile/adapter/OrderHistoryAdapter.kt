/*
 * Each order-history cell is drawn by whichever of the two registered delegates accepts it; the
 * list starts empty, and update swaps in the caller's list and redraws everything.
 */
package com.seltafen.fitness.ui.userprofile.adapter

import com.seltafen.fitness.modules.profile.view.delegate.orderhistorydelegate.OrderHistoryDelegate
import com.seltafen.fitness.modules.profile.view.delegate.orderhistorydelegate.OrderHistoryPreviousDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The order history: one row an order, with the "previous orders" heading between them.
 */
class OrderHistoryAdapter : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(OrderHistoryDelegate())
            .addDelegate(OrderHistoryPreviousDelegate())
        // Starting empty gives the adapter a list before the first update arrives.
        items = emptyList()
    }

    fun update(list: List<Cell>) {
        items = list
        // The whole list is redrawn, as no diff is made between the old and new lists.
        notifyDataSetChanged()
    }
}
