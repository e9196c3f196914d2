/*
 * Draws a captioned divider, with a line on each side of a short text, for DropInDividerCell items
 * in the list adapter. isForViewType claims those cells and onCreateViewHolder inflates the
 * divider layout. onBindViewHolder then gives the row side margins before the holder's compose
 * sets the line thickness, the color of the lines and caption, and the caption text. The row has
 * no click handling.
 */
package com.seltafen.fitness.ui.planpurchase.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.purchase.cell.DropInDividerCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellDropInDividerBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class DropInDividerDelegate :
    AbsListItemAdapterDelegate<DropInDividerCell, Cell, DropInDividerDelegate.CellFormInputViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): CellFormInputViewHolder {
        return CellFormInputViewHolder(
            CellDropInDividerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        return item is DropInDividerCell
    }

    override fun onBindViewHolder(
        item: DropInDividerCell,
        holder: CellFormInputViewHolder,
        payloads: MutableList<Any>
    ) {
        with(holder.binding) {
            // The row is inset on the left and right by card_margin_start and has no top or bottom
            // margin, so its spacing comes only from the neighbouring cells. The cast works
            // because inflation against the parent produced RecyclerView.LayoutParams.
            val margin = holder.itemView.context.resources.getDimensionPixelOffset(R.dimen.card_margin_start)
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            params.setMargins(margin, 0, margin, 0)
            holder.itemView.layoutParams = params
            holder.bind(item)
        }
    }

    inner class CellFormInputViewHolder(val binding: CellDropInDividerBinding) :
        AppHolder<CellDropInDividerBinding, DropInDividerCell>(binding) {
        override fun CellDropInDividerBinding.compose(
            item: DropInDividerCell
        ) {
            // Both side lines get the theme separator width as their height, and they share
            // iconTint with the caption so the divider reads as one muted element.
            startView.layoutParams.height = Theme.sepWidth
            endView.layoutParams.height = Theme.sepWidth
            startView.setBackgroundColor(Colors.iconTint)
            endView.setBackgroundColor(Colors.iconTint)
            tvDropInDividerText.setContent(TextContent(item.title,Appearance.explore.infoHeavy,Colors.iconTint))
        }
    }
}
