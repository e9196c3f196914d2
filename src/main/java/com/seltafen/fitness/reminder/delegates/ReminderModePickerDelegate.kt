/*
 * Shows a ReminderModePickerCell as a spinner row. The holder's compose feeds the cell's name,
 * options and current selection to composePicker. When a different mode is picked, the callback
 * stores it on the cell and reports the cell to the listener.
 */
package com.seltafen.fitness.reminder.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemReminderEditableBinding
import com.seltafen.fitness.modules.reminder.ReminderModePickerCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The reminder's mode (how its times are chosen). A pick from the list becomes the cell's selectedItem and is reported.
 */
class ReminderModePickerDelegate(val onCellUpdateListener: OnCellUpdateListener) :
    AbsListItemAdapterDelegate<ReminderModePickerCell, Cell, ReminderModePickerDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is ReminderModePickerCell

    /**
     * Inflated with attachToRoot false; the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder =
        CardAdapterViewHolder(ItemReminderEditableBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Payloads are ignored; each bind composes the whole row.
     */
    override fun onBindViewHolder(item: ReminderModePickerCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(binding: ItemReminderEditableBinding) :
        AppHolder<ItemReminderEditableBinding, ReminderModePickerCell>(binding) {
        override fun ItemReminderEditableBinding.compose(item: ReminderModePickerCell) {
            // composePicker calls back only when the picked option differs from the last one
            // shown, so setting the selection while binding reports nothing.
            composePicker(item.name, item.list, item.selectedItem) {
                // The cell is set first, so onCellUpdated receives it with the new mode.
                item.selectedItem = it
                onCellUpdateListener.onCellUpdated(item)
            }
        }
    }
}
