/*
 * Shows Cell items in a RecyclerView through AsyncListDiffer, which diffs each new list off the
 * main thread and hands every cell to one of two delegates sharing the same click callback.
 */
package com.seltafen.fitness.ui.workout

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class RpeBottomSheetAdapter(val onClicked: (Cell) -> Unit,
                            diffCallback: DiffCallback = DiffCallback()) :
    AsyncListDifferDelegationAdapter<Cell>(diffCallback) {

    init {
        delegatesManager
            .addDelegate(RpeItemDelegate(onClicked))
            .addDelegate(NonRpeItemDelegate(onClicked))
    }

    /**
     * Replaces the whole list; the differ then animates only what the callback reports changed.
     */
    fun updateList(list : List<Cell>) {
        setItems(list)
    }

    class DiffCallback : DiffUtil.ItemCallback<Cell>() {
        /**
         * Identity is full equality, so an edited cell counts as removed and reinserted, not
         * changed in place.
         */
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            val areEqual = oldItem == newItem
            dump("areItemsTheSame $oldItem $newItem $areEqual")
            return areEqual
        }

        /**
         * Only called after areItemsTheSame returned true, so this returns true.
         */
        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            val areEqual = oldItem == newItem
            dump("areContentsTheSame $oldItem $newItem $areEqual")
            return areEqual
        }
    }
}
