/*
 * Supplies spacer rows between reminder sections. Each holder wraps a plain View built in code,
 * with no layout file, at full width and a fixed 20 dp height. Binding only chooses the background
 * from the cell's transparent flag.
 */
package com.seltafen.fitness.reminder.delegates

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.modules.reminder.ReminderSeparatorCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * A gap between reminder sections: clear, or drawn in the stroke colour.
 */
class ReminderSeparatorDelegate :
    AbsListItemAdapterDelegate<ReminderSeparatorCell, Cell, ReminderSeparatorDelegate.SeparatorViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is ReminderSeparatorCell

    override fun onCreateViewHolder(parent: ViewGroup): SeparatorViewHolder {
        val view = View(parent.context)
        // RecyclerView.LayoutParams is used because the view is added straight to a RecyclerView.
        // The height is 20 dp converted to pixels for the device.
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dpToPixels(20f)
        )
        return SeparatorViewHolder(view)
    }

    override fun onBindViewHolder(item: ReminderSeparatorCell, holder: SeparatorViewHolder, payloads: MutableList<Any>) {
        // The colour is set on every bind because a recycled holder may last have shown a cell
        // with the other flag.
        holder.itemView.setBackgroundColor(if (item.transparent) Color.TRANSPARENT else Colors.strokes.regular)
    }

    class SeparatorViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
