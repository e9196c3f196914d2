/*
 * Shows a list of Cell values through three row delegates: macro info, food and empty. The adapter
 * is built on AsyncListDifferDelegationAdapter with GroceryDiffCallback. However, updateItems also
 * calls notifyDataSetChanged after handing over the new list, so every row is redrawn.
 */
package com.seltafen.fitness.grocery.adapters

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.nutrition.delegates.EmptyDelegate
import com.seltafen.fitness.nutrition.delegates.GroceryFoodDelegate
import com.seltafen.fitness.nutrition.delegates.GroceryMacroInfoDelegate
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class GroceryAdapter(
    listener: GroceryCellClickListener,
    diffCallback: GroceryDiffCallback = GroceryDiffCallback()
) : AsyncListDifferDelegationAdapter<Cell>(diffCallback) {

    interface GroceryCellClickListener {
    }

    /**
     * EmptyDelegate is registered last, after the two grocery delegates.
     */
    init {
        delegatesManager
            .addDelegate(GroceryMacroInfoDelegate())
            .addDelegate(GroceryFoodDelegate())
            .addDelegate(EmptyDelegate())
    }

    fun updateItems(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }

    class GroceryDiffCallback : DiffUtil.ItemCallback<Cell>() {
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            // Identity and content both use equals. A cell that differs in any field therefore
            // counts as removed plus inserted, not as changed in place.
            val result = oldItem == newItem
            "areItemsTheSame $oldItem $newItem $result".dump()
            // Each comparison is logged through dump before the result is returned.
            return result
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            val result = oldItem == newItem
            "areContentsTheSame $oldItem $newItem $result".dump()
            return result
        }
    }
}
