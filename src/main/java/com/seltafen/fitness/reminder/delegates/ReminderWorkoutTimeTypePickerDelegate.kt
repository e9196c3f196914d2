/*
 * Shows the workout reminder's time-type choice as an editable picker row and writes the user's
 * pick back into the cell. The adapter routes ReminderWorkoutTimeTypePickerCell items here and
 * inflates the editable layout once per holder. On each bind, composePicker gets the cell's name,
 * its options, its current choice and a callback for a new pick.
 */
package com.seltafen.fitness.reminder.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemReminderEditableBinding
import com.seltafen.fitness.modules.reminder.ReminderWorkoutTimeTypePickerCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Whether the workout reminder rings at the same time every day or at a time per weekday. A pick from the list becomes the cell's selectedItem and is reported.
 */
class ReminderWorkoutTimeTypePickerDelegate(val onCellUpdateListener: OnCellUpdateListener) :
    AbsListItemAdapterDelegate<ReminderWorkoutTimeTypePickerCell, Cell, ReminderWorkoutTimeTypePickerDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is ReminderWorkoutTimeTypePickerCell

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder =
        CardAdapterViewHolder(ItemReminderEditableBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(item: ReminderWorkoutTimeTypePickerCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(binding: ItemReminderEditableBinding) :
        AppHolder<ItemReminderEditableBinding, ReminderWorkoutTimeTypePickerCell>(binding) {
        override fun ItemReminderEditableBinding.compose(item: ReminderWorkoutTimeTypePickerCell) {
            composePicker(item.name, item.list, item.selectedItem) {
                // The pick is stored in the bound cell before the listener is told. Whoever
                // handles onCellUpdated therefore reads the new selectedItem from the same object
                // that sits in the adapter's list; reversing the two lines would report the old
                // value.
                item.selectedItem = it
                onCellUpdateListener.onCellUpdated(item)
            }
        }
    }
}
