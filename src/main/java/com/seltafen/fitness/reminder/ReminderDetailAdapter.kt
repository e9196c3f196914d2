/*
 * A RecyclerView adapter renders the reminder detail screen as a mixed list of Cell objects, one
 * delegate per kind of row. AsyncListDiffer computes the changes between lists off the main
 * thread. Delegates that edit a value get the update listener, and those reacting to taps get the
 * select listener. The time item delegate gets both.
 */
package com.seltafen.fitness.reminder

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.reminder.delegates.ReminderAddMoreInDetailDelegate
import com.seltafen.fitness.reminder.delegates.ReminderDayBeforeCheckInDelegate
import com.seltafen.fitness.reminder.delegates.ReminderDayOfMonthPickerDelegate
import com.seltafen.fitness.reminder.delegates.ReminderDescDelegate
import com.seltafen.fitness.reminder.delegates.ReminderIntervalPickerDelegate
import com.seltafen.fitness.reminder.delegates.ReminderItemEditableDelegate
import com.seltafen.fitness.reminder.delegates.ReminderModePickerDelegate
import com.seltafen.fitness.reminder.delegates.ReminderNameDelegate
import com.seltafen.fitness.reminder.delegates.ReminderSaveDelegate
import com.seltafen.fitness.reminder.delegates.ReminderSeparatorDelegate
import com.seltafen.fitness.reminder.delegates.ReminderSwitchDelegate
import com.seltafen.fitness.reminder.delegates.ReminderSyncDelegate
import com.seltafen.fitness.reminder.delegates.ReminderTimeItemDelegate
import com.seltafen.fitness.reminder.delegates.ReminderTitleDelegate
import com.seltafen.fitness.reminder.delegates.ReminderWorkoutTimeTypePickerDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class ReminderDetailAdapter(
    onCellUpdateListener: OnCellUpdateListener,
    onCellSelectListener: OnCellSelectListener,
    diffCallback: DiffUtil.ItemCallback<Cell> = ReminderDiffCallback()
) : AsyncListDifferDelegationAdapter<Cell>(diffCallback) {

    /**
     * The delegates manager assigns view types by registration order and uses the first delegate
     * that accepts a cell. If two delegates ever accept the same cell, the earlier one here wins.
     */
    init {
        delegatesManager.addDelegate(ReminderSwitchDelegate(onCellUpdateListener))
        delegatesManager.addDelegate(ReminderSyncDelegate(onCellUpdateListener))
        delegatesManager.addDelegate(ReminderTitleDelegate())
        delegatesManager.addDelegate(ReminderModePickerDelegate(onCellUpdateListener))
        delegatesManager.addDelegate(ReminderAddMoreInDetailDelegate(onCellSelectListener))
        delegatesManager.addDelegate(ReminderIntervalPickerDelegate(onCellUpdateListener))
        delegatesManager.addDelegate(ReminderDayBeforeCheckInDelegate(onCellUpdateListener))
        delegatesManager.addDelegate(ReminderItemEditableDelegate(onCellUpdateListener))
        delegatesManager.addDelegate(ReminderDescDelegate())
        delegatesManager.addDelegate(ReminderNameDelegate(onCellUpdateListener))
        delegatesManager.addDelegate(ReminderSeparatorDelegate())
        delegatesManager.addDelegate(ReminderDayOfMonthPickerDelegate(onCellUpdateListener))
        delegatesManager.addDelegate(ReminderWorkoutTimeTypePickerDelegate(onCellUpdateListener))
        delegatesManager.addDelegate(ReminderSaveDelegate(onCellSelectListener))
        delegatesManager.addDelegate(ReminderTimeItemDelegate(onCellSelectListener, onCellUpdateListener))
    }

    /**
     * Equality serves as both identity and content check. A cell that changes and no longer equals
     * its old version is therefore treated as a removal plus an insertion, not an in-place change,
     * so its row is rebound as a new item.
     */
    class ReminderDiffCallback : DiffUtil.ItemCallback<Cell>() {

        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return oldItem == newItem
        }
    }


    fun update(cells: List<Cell>) {
        // AsyncListDiffer ignores a submit of the list instance it already holds. Copying the list
        // hands it a new instance, so a caller that mutates and resubmits the same list still
        // triggers a diff.
        setItems(cells.toList())
    }
}
