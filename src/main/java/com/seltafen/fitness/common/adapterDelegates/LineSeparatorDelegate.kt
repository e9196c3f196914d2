/*
 * Draws a themed horizontal line as one row of a RecyclerView list built from adapter delegates.
 * The delegate claims any LineSeperatorCell among the Cell items and inflates the line layout once
 * per view holder. On each bind, the holder colors the line and uses the cell's three margin flags
 * to give it a fixed left, right or both-side inset.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.LineSeperatorCell
import com.seltafen.fitness.ui.databinding.LineSeperatorLayoutBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class LineSeparatorDelegate :
    AbsListItemAdapterDelegate<LineSeperatorCell, Cell, LineSeparatorDelegate.LineSeparatorViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): LineSeparatorViewHolder {
        return LineSeparatorViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.line_seperator_layout, parent, false)
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is LineSeperatorCell
    }

    override fun onBindViewHolder(
        item: LineSeperatorCell,
        holder: LineSeparatorViewHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item)
    }

    class LineSeparatorViewHolder(
        itemView: View,
        val binding: LineSeperatorLayoutBinding = LineSeperatorLayoutBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * Every flag reuses the same params object, and setMargins overwrites all four sides, so
         * when several flags are true the last one checked wins: marginLeft and marginBoth both
         * true give 15 on each side.
         */
        fun bind(item: LineSeperatorCell) {
            binding.apply {
                seperator.setBackgroundColor(Colors.strokes.regular)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                if (item.marginLeft) {
                    // These margins are raw pixels, not dp, so the visible inset looks smaller on
                    // denser screens.
                    params.setMargins(15, 0, 0, 0)
                    seperator.layoutParams = params
                }

                if (item.marginRight) {
                    params.setMargins(0, 0, 15, 0)
                    seperator.layoutParams = params
                }

                if (item.marginBoth) {
                    params.setMargins(15, 0, 15, 0)
                    seperator.layoutParams = params
                }
            }
        }
    }
}
