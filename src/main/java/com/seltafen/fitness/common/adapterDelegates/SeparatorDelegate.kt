/*
 * Renders a blank spacer row of configurable height with optional top and bottom border lines, for
 * RecyclerView lists of Cell items. The delegate matches SeparatorCell items and hands each one to
 * its view holder. The holder converts the cell's height from dp to pixels, paints both borders in
 * the stroke color, and passes each border flag with its border view to Visibility.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.SeparatorSpaceWithBordersBinding
import com.seltafen.fitness.ui.genericCells.SeparatorCell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SeparatorDelegate :
    AbsListItemAdapterDelegate<SeparatorCell, Cell, SeparatorDelegate.SeparatorDelegateViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): SeparatorDelegateViewHolder {
        return SeparatorDelegateViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.separator_space_with_borders, parent, false)
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is SeparatorCell
    }

    override fun onBindViewHolder(
        item: SeparatorCell,
        holder: SeparatorDelegateViewHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item)
    }

    class SeparatorDelegateViewHolder(
        itemView: View,
        private val binding: SeparatorSpaceWithBordersBinding = SeparatorSpaceWithBordersBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: SeparatorCell) {
            // dp to px, rounded
            val density = itemView.context.resources.displayMetrics.density
            // Adding 0.5 before toInt rounds to the nearest pixel: a height of 3 at density 2.625
            // gives 7.875 + 0.5 = 8.375, which becomes 8 px.
            val px = item.separatorHeight * density + 0.5f
            binding.topBorder.divider.setBackgroundColor(Colors.strokes.regular)
            binding.bottomBorder.divider.setBackgroundColor(Colors.strokes.regular)
            // The height is written into the view's existing layout params, so the layout's width
            // and other settings are kept.
            binding.clSeperator.layoutParams.height = px.toInt()
            Visibility(item.topBorder, binding.topBorder.root)
            Visibility(item.bottomBorder, binding.bottomBorder.root)


        }

    }
}
