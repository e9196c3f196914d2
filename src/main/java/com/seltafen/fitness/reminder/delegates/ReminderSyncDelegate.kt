/*
 * Shows a ReminderSyncCell as a single switch whose own text carries the cell's title. When the
 * user toggles it, the new state is written into the cell's isChecked before the delegate's
 * OnCellUpdateListener is notified. The adapter routes cells here through isForViewType, inflates
 * the row in onCreateViewHolder and fills it through the holder's inherited bind in
 * onBindViewHolder.
 */
package com.seltafen.fitness.reminder.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemReminderSyncBinding
import com.seltafen.fitness.modules.reminder.ReminderSyncCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ReminderSyncDelegate(val onCellUpdateListener: OnCellUpdateListener) :
    AbsListItemAdapterDelegate<ReminderSyncCell, Cell, ReminderSyncDelegate.CardAdapterViewHolder>() {


    override fun isForViewType(
        item: Cell, items:
        MutableList<Cell>, position: Int
    ): Boolean {
        return item is ReminderSyncCell;
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        return CardAdapterViewHolder(
            ItemReminderSyncBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        );
    }

    override fun onBindViewHolder(
        item: ReminderSyncCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * Inner so compose can use the enclosing delegate's onCellUpdateListener; compose runs with
     * the binding as its receiver, so root and reminderSwitch are the binding's views.
     */
    inner class CardAdapterViewHolder(binding: ItemReminderSyncBinding) :
        AppHolder<ItemReminderSyncBinding, ReminderSyncCell>(binding) {
        override fun ItemReminderSyncBinding.compose(item: ReminderSyncCell) {
            root.setBackgroundColor(Colors.bg.card)
            // The listener from an earlier bind is detached before setting isChecked so it
            // cannot fire for the previous cell.
            reminderSwitch.setOnCheckedChangeListener(null)
            reminderSwitch.isChecked = item.isChecked
            reminderSwitch.setContent(TextContent(item.title, Appearance.form.label, Colors.fg.primary))

            reminderSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (item.isChecked != isChecked) {
                    item.isChecked = isChecked
                    onCellUpdateListener.onCellUpdated(item)
                }
            }

        }
    }
}
