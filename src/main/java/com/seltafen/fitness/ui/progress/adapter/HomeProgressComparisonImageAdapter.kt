/*
 * Shows comparison images through four adapter delegates, and only the main image delegate
 * receives the click listener. AsyncListDifferDelegationAdapter diffs each new list off the main
 * thread using ProgressImageDiffCallback, then dispatches the resulting row updates.
 */
package com.seltafen.fitness.ui.progress.adapter

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.progress.adapter.delegate.homeProgressionComparisonEmptyImageDelegate
import com.seltafen.fitness.ui.progress.adapter.delegate.homeProgressionComparisonImageDelegate
import com.seltafen.fitness.ui.progress.adapter.delegate.homeProgressionComparisonLeftImageDelegate
import com.seltafen.fitness.ui.progress.adapter.delegate.homeProgressionComparisonRightImageDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class HomeProgressComparisonImageAdapter(
    interactionListener: ComparisonInteractionListener,
    diffCallback: ProgressImageDiffCallback = ProgressImageDiffCallback()
) :
    AsyncListDifferDelegationAdapter<Cell>(diffCallback) {

    init {
        delegatesManager
            .addDelegate(homeProgressionComparisonImageDelegate(interactionListener))
            .addDelegate(homeProgressionComparisonLeftImageDelegate())
            .addDelegate(homeProgressionComparisonRightImageDelegate())
            .addDelegate(homeProgressionComparisonEmptyImageDelegate())
    }

    fun setData(modelList: List<Cell>) {
        // A fresh copy is submitted because the differ ignores a list that is the same instance it
        // already holds, so re-sending a mutated original would not update.
        setItems(modelList.toList())
    }

    interface ComparisonInteractionListener {

        fun onClicked(position: Int)
    }

    class ProgressImageDiffCallback : DiffUtil.ItemCallback<Cell>() {

        /**
         * Identity and contents both use equals, so an edited cell is treated as a removal plus an
         * insertion rather than an in-place change.
         */
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return oldItem == newItem
        }
    }
}
