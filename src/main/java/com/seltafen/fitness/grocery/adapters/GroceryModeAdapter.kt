/*
 * Lists grocery view modes between spacing rows, passing each selected GroceryModeCell to the
 * listener's onModeSelected.
 */
package com.seltafen.fitness.grocery.adapters

import com.seltafen.fitness.explore.delegate.exploreSpaceDelegate
import com.seltafen.fitness.modules.grocery.GroceryModeCell
import com.seltafen.fitness.nutrition.delegates.GroceryModeDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class GroceryModeAdapter(
    listener: GroceryModeClickListener
) : ListDelegationAdapter<List<Cell>>() {

    interface GroceryModeClickListener {
        fun onModeSelected(cell: GroceryModeCell)
    }

    init {
        // The listener is bound into GroceryModeDelegate once, here.
        delegatesManager.addDelegate(GroceryModeDelegate(listener::onModeSelected))
            .addDelegate(exploreSpaceDelegate())
    }

    fun updateItems(list: List<Cell>) {
        // The list is replaced outright with no diffing, so every row redraws.
        items = list
        notifyDataSetChanged()
    }
}
