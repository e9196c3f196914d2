/*
 * Shows quick-action cells, image quick-action cells and separators, and diffs each new list in
 * the background through AsyncListDiffer. Both action delegates send taps to the listener's
 * onActionClicked with the tapped cell.
 */
package com.seltafen.fitness.ui.home.adapter

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.common.adapterDelegates.SeparatorDelegate
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.home.delegate.QuickActionDelegate
import com.seltafen.fitness.ui.home.delegate.QuickActionImageDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class QuickActionsAdapter(
    itemClick: QuickActionsAdapterListener,
    diffCallback: QuickActionsDiffCallback = QuickActionsDiffCallback()
) : AsyncListDifferDelegationAdapter<Cell>(diffCallback) {

    init {
        delegatesManager
            .addDelegate(QuickActionDelegate(itemClick::onActionClicked))
            .addDelegate(QuickActionImageDelegate(itemClick::onActionClicked))
            .addDelegate(SeparatorDelegate())
    }

    fun submit(list: List<Cell>) {
        // The differ gets a new list object, so later changes to the caller's list do not alter
        // what it compares.
        items = list.toList()
    }

    interface QuickActionsAdapterListener {
        fun onActionClicked(cell: Cell)
    }

    /**
     * Both checks use equals, so a cell whose data changes counts as removed and re-added, not
     * updated in place; every comparison is logged through dump.
     */
    class QuickActionsDiffCallback : DiffUtil.ItemCallback<Cell>() {
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            val areEqual = oldItem == newItem
            dump("areItemsTheSame $oldItem $newItem $areEqual", "QuickActionsDiffCallback")
            return areEqual
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            val areEqual = oldItem == newItem
            dump("areContentsTheSame $oldItem $newItem $areEqual", "QuickActionsDiffCallback")
            return areEqual
        }
    }
}
