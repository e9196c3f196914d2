/*
 * Shows a ReminderIntervalPickerCell as a spinner row. The holder's compose passes the cell's
 * name, options and current selection to composePicker. The pick callback stores the chosen
 * interval on the cell and then reports the cell, so the listener reads it already changed.
 */
package com.seltafen.fitness.reminder.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemReminderEditableBinding
import com.seltafen.fitness.modules.reminder.ReminderIntervalPickerCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * How often the reminder repeats. A pick from the list becomes the cell's selectedItem and is reported.
 */
class ReminderIntervalPickerDelegate(val onCellUpdateListener: OnCellUpdateListener) :
    AbsListItemAdapterDelegate<ReminderIntervalPickerCell, Cell, ReminderIntervalPickerDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is ReminderIntervalPickerCell

    /**
     * Inflated with attachToRoot false; the RecyclerView adds the row to the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder =
        CardAdapterViewHolder(ItemReminderEditableBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Payloads are ignored; the row is composed in full.
     */
    override fun onBindViewHolder(item: ReminderIntervalPickerCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(binding: ItemReminderEditableBinding) :
        AppHolder<ItemReminderEditableBinding, ReminderIntervalPickerCell>(binding) {
        override fun ItemReminderEditableBinding.compose(item: ReminderIntervalPickerCell) {
            // composePicker calls back only for an option that differs from the last one it
            // showed, so binding and rebinding report nothing.
            composePicker(item.name, item.list, item.selectedItem) {
                // The cell is updated before the listener is told, so onCellUpdated sees the new
                // interval.
                item.selectedItem = it
                onCellUpdateListener.onCellUpdated(item)
            }
        }
    }
}
