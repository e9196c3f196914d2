/*
 * Lists FAQ rows through a single delegate that passes each tap to the given listener. update
 * swaps in the caller's whole list and redraws every row, with no per-item change tracking.
 */
package com.seltafen.fitness.intro.adapters

import com.seltafen.fitness.intro.delegates.FAQItemDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Question-and-answer rows of the FAQ screen.
 */
class FAQAdapter(onCellClickListener: OnCellClickListner) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(FAQItemDelegate(onCellClickListener))
        items = listOf()
    }

    fun update(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }
}
