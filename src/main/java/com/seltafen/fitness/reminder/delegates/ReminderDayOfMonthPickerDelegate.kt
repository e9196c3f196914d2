/*
 * Shows a ReminderDayOfMonthPickerCell as a spinner row. The holder's compose builds the row with
 * composePicker from the cell's name, options and current selection. The pick callback writes the
 * choice back onto the cell, then reports the cell to the listener.
 */
package com.seltafen.fitness.reminder.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemReminderEditableBinding
import com.seltafen.fitness.modules.reminder.ReminderDayOfMonthPickerCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The day of the month a monthly reminder falls on. A pick from the list becomes the cell's selectedItem and is reported.
 */
class ReminderDayOfMonthPickerDelegate(val onCellUpdateListener: OnCellUpdateListener) :
    AbsListItemAdapterDelegate<ReminderDayOfMonthPickerCell, Cell, ReminderDayOfMonthPickerDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is ReminderDayOfMonthPickerCell

    /**
     * Inflated with attachToRoot false; the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder =
        CardAdapterViewHolder(ItemReminderEditableBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Payloads are ignored; the whole row is composed again.
     */
    override fun onBindViewHolder(item: ReminderDayOfMonthPickerCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(binding: ItemReminderEditableBinding) :
        AppHolder<ItemReminderEditableBinding, ReminderDayOfMonthPickerCell>(binding) {
        override fun ItemReminderEditableBinding.compose(item: ReminderDayOfMonthPickerCell) {
            // composePicker calls back only for an option different from the one it last showed,
            // so setting the selection while binding reports nothing.
            composePicker(item.name, item.list, item.selectedItem) {
                // The cell is changed before onCellUpdated, so the listener receives it with the
                // new day already set.
                item.selectedItem = it
                onCellUpdateListener.onCellUpdated(item)
            }
        }
    }
}
