/*
 * Shows a list of Cell objects in a RecyclerView, drawing each through an item delegate or a
 * header delegate that share one click listener.
 */
package com.seltafen.fitness.chat.adapter

import com.seltafen.fitness.chat.delegate.ChatGroupHeaderDelegate
import com.seltafen.fitness.chat.delegate.ChatGroupItemDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class ChatGroupAdapter(onCellClickListner: OnCellClickListner) :
    ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(ChatGroupItemDelegate(onCellClickListner))
        delegatesManager.addDelegate(ChatGroupHeaderDelegate(onCellClickListner))
    }

    fun update(list: List<Cell>) {
        // Swaps in the new list and redraws every row, with no diffing or item animations.
        this.items = list
        notifyDataSetChanged()
    }
}
