/*
 * Shows each FeedbackChannelCell as a row with the channel's label, and reports a tap anywhere on
 * the row to the given OnCellClickListner. isForViewType selects the cell by type and
 * onCreateViewHolder inflates item_feedback_channel. onBindViewHolder ignores payloads and hands
 * the cell to the holder's bind, so every update rebinds the whole row.
 */
package com.seltafen.fitness.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemFeedbackChannelBinding
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class FeedbackChannelDelegate(val onCellClickListner: OnCellClickListner) :
    AbsListItemAdapterDelegate<FeedbackChannelCell, Cell, FeedbackChannelDelegate.FeedbackChannelViewHolder>() {
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is FeedbackChannelCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): FeedbackChannelViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_feedback_channel, parent, false)
        return FeedbackChannelViewHolder(view)
    }

    override fun onBindViewHolder(
        item: FeedbackChannelCell,
        holder: FeedbackChannelViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class FeedbackChannelViewHolder(
        itemView: View,
        private val itemFeedbackChannelBinding: ItemFeedbackChannelBinding = ItemFeedbackChannelBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(cell: FeedbackChannelCell) {
            itemFeedbackChannelBinding.apply {
                tvTitle.text = cell.channel.label
                // The listener is set again on each bind, so a recycled row sends the cell it now
                // shows. The click target is root, while the cancel row listens only on its title
                // view.
                root.setOnClickListener {
                    onCellClickListner.onCellClick(cell)
                }
            }
        }
    }
}
