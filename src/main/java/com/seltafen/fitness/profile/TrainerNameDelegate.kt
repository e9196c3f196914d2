/*
 * Shows a trainer's name as one row in a RecyclerView list of mixed Cell items, using the
 * adapter-delegates library. The adapter asks isForViewType which delegate owns a position, then
 * calls onCreateViewHolder to inflate item_trainer_name and onBindViewHolder to hand the
 * TrainerNameCell to the holder, which styles the name text.
 */
package com.seltafen.fitness.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemTrainerNameBinding
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class TrainerNameDelegate :
    AbsListItemAdapterDelegate<TrainerNameCell, Cell, TrainerNameDelegate.TrainerNameViewHolder>() {
    /**
     * The library casts the item to TrainerNameCell only after this returns true for it.
     */
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        return item is TrainerNameCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): TrainerNameViewHolder {
        // With attachToRoot false, the parent supplies layout params but RecyclerView attaches the
        // view itself.
        return TrainerNameViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_trainer_name, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: TrainerNameCell,
        holder: TrainerNameViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so any partial update rebinds the whole row.
        holder.bind(item)
    }

    inner class TrainerNameViewHolder(
        itemView: View,
        private val itemTrainerNameBinding: ItemTrainerNameBinding = ItemTrainerNameBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: TrainerNameCell) {
            itemTrainerNameBinding.tvTrainerName.setContent(
                TextContent(
                    item.name,
                    Appearance.detail.title,
                    Colors.fg.primary
                )
            )
        }
    }
}
