/*
 * Renders each RpeItemCell of a Cell list as a selectable row and reports taps through onClicked.
 * isForViewType routes only RpeItemCell entries here, onCreateViewHolder inflates the row, and
 * onBindViewHolder passes the cell and the callback to RpeViewHolder.bind. bind then writes the
 * texts, the selection tick and the background.
 */
package com.seltafen.fitness.ui.workout

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.LayoutRpeItemBinding
import com.seltafen.fitness.modules.workout.RpeItemCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class RpeItemDelegate(
    val onClicked: (Cell) -> Unit
) : AbsListItemAdapterDelegate<RpeItemCell, Cell, RpeItemDelegate.RpeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RpeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val vm = inflater.inflate(R.layout.layout_rpe_item, parent, false)
        return RpeViewHolder(vm)
    }

    /**
     * Any other Cell type is left to the adapter's other delegates; items and position are not
     * consulted.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is RpeItemCell
    }

    /**
     * Payloads are ignored, so a partial update rewrites the whole row.
     */
    override fun onBindViewHolder(item: RpeItemCell, holder: RpeViewHolder, payloads: MutableList<Any>) {
        holder.bind(item, onClicked)
    }

    inner class RpeViewHolder(
        itemView: View,
        private val layoutRpeItemBinding: LayoutRpeItemBinding = LayoutRpeItemBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every view is written on each bind, in both selection branches, because a recycled
         * holder keeps what its previous cell set. For example, a row that was selected gets the
         * card background back when it is rebound to an unselected cell.
         */
        fun bind(cell: RpeItemCell, onClicked: (Cell) -> Unit) = with(layoutRpeItemBinding) {
            tvRpeValue.setContent(
                TextContent(
                    cell.value,
                    Font.number.md, Colors.fg.primary
                )
            )
            tvRpeTitle.setContent(
                TextContent(
                    cell.title,
                    Font.body.mediumHeavy, Colors.fg.primary
                )
            )
            tvRpeDescription.setContent(
                TextContent(
                    cell.description,
                    Font.body.regular, Colors.fg.gray
                )
            )
            // An empty description hides its view; any other text shows it.
            Visibility(cell.description.isNotEmpty(), tvRpeDescription)
            // The listener is replaced on each bind, so a tap reports the cell that is bound now.
            root.setSafeOnClickListener {
                onClicked(cell)
            }
            ivSelected.setImageResource(com.seltafen.fitness.ui.R.drawable.ic_food_selected)
            ivSelected.imageTintList = ColorStateList.valueOf(Colors.toolbar)
            Visibility(cell.isSelected, ivSelected)
            if (cell.isSelected)
                layoutParent.setBackgroundColor(Colors.bg.offPrimary)
            else
                layoutParent.setBackgroundColor(Colors.bg.card)
        }
    }
}
