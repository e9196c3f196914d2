/*
 * Shows a trainer category row with a name and a details text for TrainerCategoryCell items. The
 * delegate inflates item_trainer_category, and the holder builds its view binding from that view
 * through a default constructor argument. bind then writes both texts with fixed appearances and
 * colors.
 */
package com.seltafen.fitness.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemTrainerCategoryBinding
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class TrainerCategoryDelegate :
    AbsListItemAdapterDelegate<TrainerCategoryCell, Cell, TrainerCategoryDelegate.TrainerCategoryViewHolder>() {

    /**
     * Selection is by type alone, so position and the surrounding list play no part.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) =
        item is TrainerCategoryCell

    override fun onCreateViewHolder(parent: ViewGroup): TrainerCategoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_trainer_category, parent, false)

        return TrainerCategoryViewHolder(itemView)
    }

    override fun onBindViewHolder(
        item: TrainerCategoryCell,
        holder: TrainerCategoryViewHolder,
        payloads: MutableList<Any>
    ) {
        // payloads are ignored, and every bind rewrites both text views.
        holder.bind(item)
    }

    inner class TrainerCategoryViewHolder(
        itemView: View,
        private val itemTrainerCategoryBinding: ItemTrainerCategoryBinding = ItemTrainerCategoryBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: TrainerCategoryCell) {
            itemTrainerCategoryBinding.tvCategoryName.setContent(
                TextContent(
                    item.name, Appearance.detail.sectionTitle, Colors.fg.primary
                )
            )

            itemTrainerCategoryBinding.tvCategoryDetails.setContent(
                TextContent(
                    item.details, Appearance.detail.body, Colors.fg.dark
                )
            )
        }
    }
}
