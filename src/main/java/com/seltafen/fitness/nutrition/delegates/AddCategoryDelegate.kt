/*
 * Shows the "add other category" row in a RecyclerView whose list mixes several Cell types, using
 * the adapterdelegates library. The adapter asks isForViewType which delegate owns an item, then
 * calls onCreateViewHolder once per new holder and onBindViewHolder each time a holder shows an
 * item. bind styles the separator, sets a localized title, and sends taps to the listener given to
 * the constructor.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemAddCategoryBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.nutrition.AddCategoryCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class AddCategoryDelegate constructor(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<AddCategoryCell, Cell, AddCategoryDelegate.CardAdapterViewHolder>() {
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        // Any AddCategoryCell in the list is drawn by this delegate, whatever its position.
        return item is AddCategoryCell
    }

    override fun onBindViewHolder(
        item: AddCategoryCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so even a partial change re-runs the whole bind.
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_add_category, parent, false)
        return CardAdapterViewHolder(view)
    }


    /**
     * The binding is created once per holder from its view, and each later bind reuses it.
     */
    inner class CardAdapterViewHolder(itemView: View,private val binding: ItemAddCategoryBinding=ItemAddCategoryBinding.bind(itemView) ) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: AddCategoryCell) {
            binding.separator.setBackgroundColor(Colors.track())
            // Changes the existing layout params in place; the theme width is already a whole
            // pixel count.
            binding.separator.layoutParams.height=Theme.sepWidthSuperThick
            binding.mealCategory.setTitle(keyToString(binding.mealCategory.context,"addOtherCategory"))
            // A new listener is set on every bind, so a recycled row reports the item it shows now
            // and not an earlier one.
            binding.root.setOnClickListener {
                onCellSelectListener.onCellSelected(item)
            }
        }

    }
}
