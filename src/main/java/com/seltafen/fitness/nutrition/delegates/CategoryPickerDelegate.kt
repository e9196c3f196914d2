/*
 * Shows each CategoryPickCell as a labelled row with a separator line. The layout is inflated once
 * per holder, and each bind sets the label and separator colour from the theme. A tap on the row
 * hands the bound cell to the listener given to the constructor.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemMealCategoryPickBinding
import com.seltafen.fitness.nutrition.CategoryPickCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class CategoryPickerDelegate (val onCellSelectListener: OnCellSelectListener): AbsListItemAdapterDelegate<CategoryPickCell, Cell, CategoryPickerDelegate.CardAdapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_meal_category_pick, parent, false)
        return CardAdapterViewHolder(view)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is CategoryPickCell
    }

    override fun onBindViewHolder(item: CategoryPickCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * The holder is an inner class so its click lambda can reach the delegate's
     * onCellSelectListener.
     */
    inner class CardAdapterViewHolder(
        itemView: View,
        private val binding: ItemMealCategoryPickBinding = ItemMealCategoryPickBinding.bind(itemView)
    ): RecyclerView.ViewHolder(itemView) {

        fun bind(item: CategoryPickCell) {

            with(binding) {
                // The separator colour is set in code from the theme strokes on every bind, not
                // left to the layout.
                separator.setBackgroundColor(Colors.strokes.regular)
                mealCategory.setContents(
                    TextContent(
                        item.tagValue,
                        Appearance.form.label,
                        Colors.fg.primary
                    )
                )
                // The listener is replaced on each bind, so a tap always reports the cell
                // currently shown in this recycled holder.
                root.setOnClickListener {
                    onCellSelectListener.onCellSelected(item)
                }
            }
        }
    }
}
