/*
 * Draws a CustomMealHeaderCell as a header block with a title line, a description line and a
 * separator. The layout is inflated once per holder and rebound whenever the holder is reused.
 * Nothing here handles clicks, so the delegate takes no listener.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemNutritionPickerHeaderBinding
import com.seltafen.fitness.nutrition.CustomMealHeaderCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class CustomMealHeaderDelegate :
    AbsListItemAdapterDelegate<CustomMealHeaderCell, Cell, CustomMealHeaderDelegate.CardAdapterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_nutrition_picker_header, parent, false)
        return CardAdapterViewHolder(view)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is CustomMealHeaderCell
    }

    override fun onBindViewHolder(
        item: CustomMealHeaderCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The holder is a nested class because it needs no listener or other state from the delegate.
     */
    class CardAdapterViewHolder(
        itemView: View,
        private val binding: ItemNutritionPickerHeaderBinding = ItemNutritionPickerHeaderBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(headerCell: CustomMealHeaderCell) {
            with(binding) {
                // The header text uses the form title appearance in the primary foreground colour.
                pickerHeader.setContents(
                    TextContent(
                        headerCell.header,
                        Appearance.form.title,
                        Colors.fg.primary
                    )
                )
                // The description uses the same form title appearance and colour as the header, so
                // any visual difference between the two lines has to come from the layout.
                pickerSubHeader.setContents(
                    TextContent(
                        headerCell.desc,
                        Appearance.form.title,
                        Colors.fg.primary
                    )
                )
                // The separator colour comes from the theme strokes and is set again on every
                // bind.
                separator.setBackgroundColor(Colors.strokes.regular)
            }
        }
    }
}
