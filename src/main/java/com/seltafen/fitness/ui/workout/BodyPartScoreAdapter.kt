/*
 * RecyclerView adapter that shows body-part score rows under header cells. Submitted lists are
 * diffed asynchronously by AsyncListDifferDelegationAdapter using the DiffCallback below.
 */
package com.seltafen.fitness.ui.workout

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.common.adapterDelegates.SimpleHeaderDelegate
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class BodyPartScoreAdapter(diffCallback: DiffCallback = DiffCallback()) :
    AsyncListDifferDelegationAdapter<Cell>(diffCallback) {

    /**
     * Header cells are drawn by SimpleHeaderDelegate in the toolbar color, and score rows are
     * drawn by BodyPartScoreDelegate.
     */
    init {
        delegatesManager
            .addDelegate(SimpleHeaderDelegate(Colors.toolbar, null))
            .addDelegate(BodyPartScoreDelegate())
    }

    fun updateList(list: List<Cell>) {
        setItems(list)
    }

    /**
     * Both checks use plain equality, so a row is kept in place only when the old and new cells
     * are equal. Each comparison is logged through dump.
     */
    class DiffCallback : DiffUtil.ItemCallback<Cell>() {
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell) =
            (oldItem == newItem).apply { dump("areItemsTheSame $oldItem $newItem $this") }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell) =
            (oldItem == newItem).apply { dump("areContentsTheSame $oldItem $newItem $this") }
    }
}
