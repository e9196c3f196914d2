/*
 * Renders check-in detail cells through a header delegate and a detail delegate that share one
 * listener. setData hands a copy of the list to the async differ, which diffs cells by equality
 * and dispatches the updates.
 */
package com.seltafen.fitness.ui.checkin.adapter

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.checkin.adapter.delegates.CheckInHeaderDelegate
import com.seltafen.fitness.ui.checkin.adapter.delegates.checkInDetailDelegate
import com.seltafen.fitness.ui.progress.adapter.DetailCellListener
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class CheckInDetailsAdapter(
    listener: DetailCellListener,
    diffCallback: DiffUtil.ItemCallback<Cell> = CheckInDetailDiffCallback()
) :
    AsyncListDifferDelegationAdapter<Cell>(diffCallback) {
    init {
        delegatesManager.addDelegate(CheckInHeaderDelegate(listener))
            .addDelegate(checkInDetailDelegate(listener))
    }


    fun setData(items: List<Cell>) {
        // The copy matters because the differ skips a list that is the same instance it already
        // holds.
        setItems(items.toList())
    }

    class CheckInDetailDiffCallback : DiffUtil.ItemCallback<Cell>() {

        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            // With identity as equality, a cell whose fields change is diffed as a removal plus an
            // insertion rather than an in-place update.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return oldItem == newItem
        }
    }
}
