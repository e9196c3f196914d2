/*
 * Shows the "add food" button row in the same mixed Cell list, using the adapterdelegates flow of
 * claim, create and bind. The holder sets the localized button title, colors its text and tint
 * from the theme, and passes row taps to the listener given to the constructor.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemAddFoodCategoryBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.nutrition.AddCategoryFoodCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class AddFoodItemDelegate constructor(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<AddCategoryFoodCell, Cell, AddFoodItemDelegate.CardAdapterViewHolder>() {
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        // Only AddCategoryFoodCell items are claimed here, so other cells go to the other
        // delegates.
        return item is AddCategoryFoodCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): AddFoodItemDelegate.CardAdapterViewHolder {
        return CardAdapterViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_add_food_category, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: AddCategoryFoodCell,
        holder: AddFoodItemDelegate.CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are not used, so every update applies the full bind.
        holder.bind(item)
    }

    /**
     * The default argument binds the inflated view once, when the holder is created.
     */
    inner class CardAdapterViewHolder(itemView: View,private val binding: ItemAddFoodCategoryBinding=ItemAddFoodCategoryBinding.bind(itemView) ) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: AddCategoryFoodCell) {
            binding.btnAddNewItem.setTitle(keyToString(binding.btnAddNewItem.context,"addFoodTitle"))
            // The text and the tint both use the toolbar color, so the label and icon match.
            binding.btnAddNewItem.setTextColor(Colors.toolbar)
            binding.btnAddNewItem.setTint(Colors.toolbar)
            // Setting the listener inside bind ties each tap to the item that was bound last.
            binding.root.setOnClickListener {
                onCellSelectListener.onCellSelected(item)
            }
        }

    }
}
