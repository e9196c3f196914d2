/*
 * Shows one tappable "other link" row for a trainer in a RecyclerView list of mixed Cell items.
 * The adapter routes TrainerOtherLinkCell entries here, inflates item_trainer_other_link, and
 * binds each cell through the holder. The holder styles the label, colours the divider and arrow
 * from theme colours, and ties the divider's visibility to whether the cell is marked last. When
 * the row is tapped, it forwards the cell's link to the OnLinkClickListener given at construction.
 */
package com.seltafen.fitness.profile

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemTrainerOtherLinkBinding
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class TrainerOtherLinkDelegate(val onLinkClickListener: OnLinkClickListener) :
    AbsListItemAdapterDelegate<TrainerOtherLinkCell, Cell, TrainerOtherLinkDelegate.TrainerOtherLinkViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is TrainerOtherLinkCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): TrainerOtherLinkViewHolder {
        return TrainerOtherLinkViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_trainer_other_link, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: TrainerOtherLinkCell,
        holder: TrainerOtherLinkViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so the whole row, click listener included, is rebound every time.
        holder.bind(item)
    }

    /**
     * The holder is inner so its click handler can reach the delegate's onLinkClickListener.
     */
    inner class TrainerOtherLinkViewHolder(
        itemView: View,
        private val itemTrainerOtherLinkBinding: ItemTrainerOtherLinkBinding = ItemTrainerOtherLinkBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TrainerOtherLinkCell) {
            itemTrainerOtherLinkBinding.apply {
                tvOtherLinkName.setContent(
                    TextContent(
                        item.name,
                        Appearance.list.cta,
                        Colors.fg.primary
                    )
                )
                bottomLine.setBackgroundColor(Colors.strokes.regular)
                // Visibility receives !item.isLastItem and bottomLine, so whether the divider
                // shows depends on whether this cell is the last one.
                Visibility(!item.isLastItem, bottomLine)
                // valueOf builds a single-colour state list, so the arrow has the same tint in
                // every view state.
                ivArrow.imageTintList = ColorStateList.valueOf(Colors.iconTint)
            }
            // The listener is replaced on each bind, because holders are recycled and a tap must
            // report the link of the cell now shown, not of an earlier one.
            itemView.setOnClickListener {
                // A cell with a null link still receives taps, but nothing is forwarded.
                item.link?.let {
                    onLinkClickListener.onLinkClicked(it)
                }
            }
        }
    }

}
