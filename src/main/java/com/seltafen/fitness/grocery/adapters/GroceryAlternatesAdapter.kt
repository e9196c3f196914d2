/*
 * Renders alternate-food lists from Cell values through a header delegate, an alternate-food
 * delegate and an empty delegate. Every alternate change reported by GroceryAltFoodDelegate goes
 * to the listener's onAlternateChanged. updateItems swaps in a whole new list and redraws every
 * row.
 */
package com.seltafen.fitness.grocery.adapters

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.modules.grocery.GroceryAltFoodCell
import com.seltafen.fitness.nutrition.delegates.EmptyDelegate
import com.seltafen.fitness.nutrition.delegates.GroceryAltFoodDelegate
import com.seltafen.fitness.nutrition.delegates.GroceryDiffDayAltHeaderDelegate
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * listener is kept as a public property. Its onAlternateChanged is bound into the food delegate
 * once, when the adapter is built.
 */
class GroceryAlternatesAdapter(
    val listener: GroceryAltCellClickListener,
    diffCallback: GroceryAlternatesDiffCallback = GroceryAlternatesDiffCallback()
) : ListDelegationAdapter<List<Cell>>() {

    interface GroceryAltCellClickListener {
        fun onAlternateChanged(altCell: GroceryAltFoodCell)
    }

    init {
        delegatesManager
            .addDelegate(GroceryDiffDayAltHeaderDelegate())
            .addDelegate(GroceryAltFoodDelegate(listener::onAlternateChanged))
            .addDelegate(EmptyDelegate())
    }

    fun updateItems(list: List<Cell>) {
        // ListDelegationAdapter does no diffing, so notifyDataSetChanged is what makes the rows
        // show the new list.
        items = list
        notifyDataSetChanged()
    }

    class GroceryAlternatesDiffCallback : DiffUtil.ItemCallback<Cell>() {
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            // As with GroceryDiffCallback, equality decides both checks, and each comparison is
            // logged before it is returned.
            val result = oldItem == newItem
            "areItemsTheSame $oldItem $newItem $result".dump()
            return result
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            val result = oldItem == newItem
            "areContentsTheSame $oldItem $newItem $result".dump()
            return result
        }
    }
}
