/*
 * Renders the NonRpeItemCell entries of a mixed Cell list in a RecyclerView, inflating
 * layout_non_rpe_item and binding the icon, title and selection state. Taps are forwarded to the
 * onClicked callback supplied by the owner. This class only draws selection, so changing it is
 * left to that callback and a later rebind.
 */
package com.seltafen.fitness.ui.workout

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutNonRpeItemBinding
import com.seltafen.fitness.modules.workout.NonRpeItemCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class NonRpeItemDelegate(val onClicked: (cell: Cell) -> Unit) : AbsListItemAdapterDelegate<NonRpeItemCell, Cell, NonRpeItemDelegate.NonRpeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): NonRpeViewHolder {
        return NonRpeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_non_rpe_item, parent, false)
        )
    }

    /**
     * Claims only NonRpeItemCell items, leaving other Cell types to the other delegates in the
     * same adapter.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is NonRpeItemCell
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row.
     */
    override fun onBindViewHolder(
        item: NonRpeItemCell,
        holder: NonRpeViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item, onClicked)
    }

    /**
     * The binding parameter defaults to binding itemView, so onCreateViewHolder only has to pass
     * the inflated view.
     */
    inner class NonRpeViewHolder(itemView: View, private val layoutRpeItemBinding: LayoutNonRpeItemBinding = LayoutNonRpeItemBinding.bind(itemView)) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(cell: NonRpeItemCell, onClicked: (cell: Cell) -> Unit) {
            layoutRpeItemBinding.tvRpeValue.setImageDrawable(ContextCompat.getDrawable(layoutRpeItemBinding.root.context, cell.icon))
            layoutRpeItemBinding.tvRpeTitle.setContent(TextContent(cell.title, Font.body.mediumHeavy, Colors.fg.primary))

            // The listener is set again on each bind, so a recycled holder always reports the cell
            // it currently shows.
            layoutRpeItemBinding.root.setSafeOnClickListener {
                onClicked.invoke(cell)
            }
            layoutRpeItemBinding.ivSelected.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_food_selected)
            layoutRpeItemBinding.ivSelected.imageTintList = ColorStateList.valueOf(Colors.toolbar)
            // Shows or hides the checkmark from isSelected; its icon and tint are reapplied on
            // every bind.
            Visibility(cell.isSelected, layoutRpeItemBinding.ivSelected)

            // Both branches set a background, so a recycled holder never keeps the highlight of a
            // previously selected cell.
            if(cell.isSelected) {
                layoutRpeItemBinding.layoutParent.setBackgroundColor(Colors.bg.offPrimary)
            } else {
                layoutRpeItemBinding.layoutParent.setBackgroundColor(Colors.bg.card)
            }
        }
    }
}
