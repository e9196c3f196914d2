/*
 * Adapter delegate that renders RestCell items in the picker list as a rest row. It claims only
 * RestCell items and inflates the rest layout. Binding tints the connector dot and both vertical
 * bars from the workout theme. It then writes a rest label and the cell's duration, and wires row
 * clicks to the optional callback. The lower bar shows only when the cell is not last in its
 * group.
 */
package com.seltafen.fitness.ui.workout

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemExPickerRestBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ExPickerRestDelegate (private val onCellClick: ((Cell) -> Unit)?) : AbsListItemAdapterDelegate<RestCell, Cell, ExPickerRestDelegate.CellViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CellViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ex_picker_rest, parent, false)
        return CellViewHolder(view)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean = item is RestCell


    override fun onBindViewHolder(item: RestCell, holder: CellViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    /**
     * Inner class so each holder can reach the delegate's onCellClick.
     */
    inner class CellViewHolder(itemview: View,
                               private val itemExPickerRestBinding: ItemExPickerRestBinding = ItemExPickerRestBinding.bind(itemview)) : RecyclerView.ViewHolder(itemview) {

        fun bind(cell: RestCell) {
            // The theme is read on every bind, so a rebind picks up its current colors.
            val theme = Theme.workoutTheme
            itemExPickerRestBinding.dotFilled.backgroundTintList = ColorStateList.valueOf(Colors.connectorDot(theme))
            // Both vertical bars get the same connector-line color.
            Colors.connectorLine(theme).also {
                itemExPickerRestBinding.vVerticalBar.setBackgroundColor(it)
                itemExPickerRestBinding.bVerticalBar.setBackgroundColor(it)
            }

            // The label text comes from keyToString with the "rest" key and the rest string
            // resource. It is styled with the body info font and the workout theme's gray.
            itemExPickerRestBinding.tvSetText.setContent(TextContent(itemExPickerRestBinding.root.context.keyToString("rest", com.seltafen.fitness.ui.R.string.rest), Font.body.info.font, Colors.fg.gray(Theme.workoutTheme) ) )
            // The duration is turned into a String before formatting, so the String form of
            // formatMinutesOfExercise is used here.
            itemExPickerRestBinding.tvSetValueText.setContent(TextContent(cell.consideredDuration().toString().formatMinutesOfExercise(), Appearance.list.subtitle, Colors.fg.gray(Theme.workoutTheme)))
            // The tag is blanked on every bind so a recycled holder keeps no earlier text.
            itemExPickerRestBinding.tvSetValueTag.text=""
            Visibility(!cell.lastInGroup, itemExPickerRestBinding.bVerticalBar)

            // The listener is reset on each bind to capture the current cell. With a null
            // callback, a click does nothing.
            itemExPickerRestBinding.root.setOnClickListener {
                onCellClick?.invoke(cell)
            }
        }
    }

}
