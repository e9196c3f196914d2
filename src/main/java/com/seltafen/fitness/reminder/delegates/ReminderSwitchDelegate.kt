/*
 * Renders a ReminderSwitchCell as a labelled switch row in a delegate-based list adapter, and
 * reports the user's toggles through the OnCellUpdateListener given to the constructor. The
 * adapter asks isForViewType which delegate owns a cell. It then calls onCreateViewHolder to
 * inflate the row and onBindViewHolder, which passes the cell to the holder's bind. A toggle
 * changes the cell object itself, so the model and the listener see the same instance.
 */
package com.seltafen.fitness.reminder.delegates

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.ItemReminderSwitchBinding
import com.seltafen.fitness.modules.reminder.ReminderSwitchCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ReminderSwitchDelegate(val onCellUpdateListener: OnCellUpdateListener) :
    AbsListItemAdapterDelegate<ReminderSwitchCell, Cell, ReminderSwitchDelegate.CardAdapterViewHolder>() {


    /**
     * Claims only ReminderSwitchCell items, which the library then passes, already cast, into
     * onBindViewHolder.
     */
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        return item is ReminderSwitchCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        return CardAdapterViewHolder(
            ItemReminderSwitchBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Payloads are ignored, so every bind reapplies all colours, text and listeners in full.
     */
    override fun onBindViewHolder(
        item: ReminderSwitchCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * Declared inner so the change handler can reach the enclosing delegate's
     * onCellUpdateListener.
     */
    inner class CardAdapterViewHolder(private val binding: ItemReminderSwitchBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ReminderSwitchCell) = with(binding) {
            root.setBackgroundColor(Colors.bg.card)
            separator.setBackgroundColor(Colors.strokes.regular)
            reminderSwitch.setContent(TextContent(item.title, Appearance.form.label, Colors.fg.primary))
            // Checked state is set before the listener below is attached; the previous listener is
            // detached first so it cannot fire for the cell this holder showed before.
            reminderSwitch.setOnCheckedChangeListener(null)
            reminderSwitch.isChecked = item.enabled

            reminderSwitch.thumbTintList =
                ColorStateList.valueOf(Color.WHITE)

            // The track colour follows item.enabled as it was at this bind; the listener below
            // does not recolour it.
            reminderSwitch.trackTintList = if (item.enabled) ColorStateList.valueOf(
                Colors.tints.affirmativeAccent
            )
            else ColorStateList.valueOf(Colors.bg.translucent)

            reminderSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (item.enabled != isChecked) {
                    item.enabled = isChecked
                    onCellUpdateListener.onCellUpdated(item)
                }
            }
        }
    }
}
