/*
 * Displays read-only key/value rows for ListDisplayCell items, with an optional bottom border,
 * inside a RecyclerView adapter-delegates setup. A full bind styles the label, value and border
 * through the theme. A bind that carries a CellListDisplayPayload only replaces the value text and
 * reuses the styling left by an earlier full bind.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellListDisplayBinding
import com.seltafen.fitness.ui.genericCells.ListDisplayCell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class CellListDisplayDelegate :
    AbsListItemAdapterDelegate<ListDisplayCell, Cell, CellListDisplayDelegate.ListDisplayViewHolder>() {

    /**
     * Routes every ListDisplayCell, including subclasses, to this delegate.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is ListDisplayCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): ListDisplayViewHolder {
        return ListDisplayViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_list_display, parent, false)
        )

    }

    class ListDisplayViewHolder(
        itemView: View,
        val binding: CellListDisplayBinding = CellListDisplayBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Sets the background, both texts and the border colour on every call, so a recycled row
         * carries no styling over from the cell it showed before.
         */
        fun bind(key: String, value: String,border: Boolean) {
            with(binding) {
                root.setBackgroundColor(Colors.bg.card)
                tvKey.setContent(TextContent(key, Appearance.form.label, Colors.fg.dark))
                tvValue.setContent(TextContent(value, Appearance.input.field, Colors.input))
                bottomBorder.separator.setBackgroundColor(Colors.strokes.regular)
                // INVISIBLE rather than GONE keeps the border's space, so rows are the same height
                // whether or not the border shows.
                if(border){
                    bottomBorder.root.visibility = View.VISIBLE
                } else {
                    bottomBorder.root.visibility =View.INVISIBLE
                }

            }
        }
    }

    override fun onBindViewHolder(
        item: ListDisplayCell,
        holder: ListDisplayViewHolder,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read, and it is cast straight to CellListDisplayPayload, so
        // payloads sent to this delegate must be of that type; the text is set without TextContent
        // styling.
        if (payloads.isNotEmpty() && payloads.size > 0) {
            val payload = payloads[0] as CellListDisplayPayload
            holder.binding.tvValue.text = payload.value
        } else {
            holder.bind(item.key, item.value, item.border)
        }
    }

}
