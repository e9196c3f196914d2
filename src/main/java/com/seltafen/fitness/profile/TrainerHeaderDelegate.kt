/*
 * Draws the TrainerHeaderCell rows of the trainer profile list. The delegate claims cells of that
 * type and inflates item_trainer_header, and its holder binds each cell. On every bind the holder
 * sets each text view's visibility from whether its string is null or empty, then styles and fills
 * both views.
 */
package com.seltafen.fitness.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemTrainerHeaderBinding
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Shows the trainer's designation and about text; an empty part is hidden.
 */
class TrainerHeaderDelegate :
    AbsListItemAdapterDelegate<TrainerHeaderCell, Cell, TrainerHeaderDelegate.TrainerHeaderViewHolder>() {

    /**
     * Only TrainerHeaderCell is claimed here; every other cell in the list is left for the other
     * delegates on the same adapter.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is TrainerHeaderCell
    }

    /**
     * Inflated with attachToRoot false because the RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): TrainerHeaderViewHolder {
        return TrainerHeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_trainer_header, parent, false)
        )
    }

    /**
     * Payloads are ignored, so every bind redraws both texts in full.
     */
    override fun onBindViewHolder(
        item: TrainerHeaderCell,
        holder: TrainerHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The binding is created once per holder from the inflated view and reused on each later bind.
     */
    inner class TrainerHeaderViewHolder(
        itemView: View,
        private val itemTrainerHeaderBinding: ItemTrainerHeaderBinding = ItemTrainerHeaderBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TrainerHeaderCell) {
            itemTrainerHeaderBinding.apply {
                // Visibility is set on every bind because a recycled holder keeps the previous
                // cell's state. For example, a cell with designation "" bound after one with
                // "Coach" must hide the view again.
                Visibility(!item.designation.isNullOrEmpty(), tvDesignation)
                Visibility(!item.description.isNullOrEmpty(), tvDescription)
                tvDesignation.setContent(
                    TextContent(item.designation, Appearance.detail.sectionTitle, Colors.fg.gray)
                )
                tvDescription.setContent(
                    TextContent(item.description, Appearance.detail.body, Colors.fg.dark)
                )
            }
        }
    }
}
