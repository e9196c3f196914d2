/*
 * Renders picker header cells in a delegate-based RecyclerView list. The delegate claims only
 * PickerHeaderCell items, inflates the header layout for them and hands each bound item to its
 * view holder, which copies the cell's header string into the pickerHeader text view.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemNutritionPickerHeaderBinding
import com.seltafen.fitness.nutrition.PickerHeaderCell
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class MealPickerTitleDelegate : AbsListItemAdapterDelegate<PickerHeaderCell, Cell,
        MealPickerTitleDelegate.CardAdapterViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        // Inflates with attachToRoot false so that the RecyclerView, not the inflater, adds the
        // row to the parent.
        val inflatedView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_nutrition_picker_header, parent, false)
        return CardAdapterViewHolder(inflatedView)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is PickerHeaderCell
    }

    override fun onBindViewHolder(item: PickerHeaderCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * The binding defaults to one bound from itemView, so each holder looks its views up once when
     * it is created, not on every bind.
     */
    class CardAdapterViewHolder(itemView: View,
                                private val itemNutritionPickerHeaderBinding: ItemNutritionPickerHeaderBinding =
                                        ItemNutritionPickerHeaderBinding.bind(itemView)) :
            RecyclerView.ViewHolder(itemView) {

        fun bind(headerCell: PickerHeaderCell) {
            itemNutritionPickerHeaderBinding.pickerHeader.text = headerCell.header
        }
    }

}
