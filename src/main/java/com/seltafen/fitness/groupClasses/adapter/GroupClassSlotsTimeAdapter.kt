/*
 * Lists time slot cells for group classes through one delegate that passes a tapped slot to
 * onItemSelected; updateItems swaps the whole list and redraws every row.
 */
package com.seltafen.fitness.groupClasses.adapter

import com.seltafen.fitness.groupClasses.delegate.GroupClassSlotsTimeDelegate
import com.seltafen.fitness.modules.groupClasses.GroupClassSlotCell
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class GroupClassSlotsTimeAdapter(
    val onItemSelected: (item: GroupClassSlotCell) -> Unit
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(
            GroupClassSlotsTimeDelegate(
                onItemSelected = onItemSelected
            )
        )
    }

    fun updateItems(list: List<Cell>) {
        this.items = list
        notifyDataSetChanged()
    }
}
