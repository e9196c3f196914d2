/*
 * Lists date slot cells for group classes through one delegate that passes a tapped slot to
 * onItemSelected; updateItems swaps the whole list and redraws every row.
 */
package com.seltafen.fitness.groupClasses.adapter

import com.seltafen.fitness.groupClasses.delegate.GroupClassSlotsDateDelegate
import com.seltafen.fitness.modules.groupClasses.GroupClassSlotCell
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class GroupClassSlotsAdapter(
    val onItemSelected: (item: GroupClassSlotCell) -> Unit
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(
            GroupClassSlotsDateDelegate(
                onItemSelected = onItemSelected
            )
        )
    }

    fun updateItems(list: List<Cell>) {
        this.items = list
        notifyDataSetChanged()
    }
}
