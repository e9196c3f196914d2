/*
 * Shows reminder Cells in a RecyclerView by handing each cell to one of six AdapterDelegates
 * registered at construction. Row clicks and edits go back to the caller through the two
 * listeners, and update replaces the whole list at once.
 */
package com.seltafen.fitness.reminder

import com.seltafen.fitness.reminder.delegates.ReminderAddMoreDelegate
import com.seltafen.fitness.reminder.delegates.ReminderDescDelegate
import com.seltafen.fitness.reminder.delegates.ReminderItemDelegate
import com.seltafen.fitness.reminder.delegates.ReminderSeparatorDelegate
import com.seltafen.fitness.reminder.delegates.ReminderSwitchDelegate
import com.seltafen.fitness.reminder.delegates.ReminderTitleDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class ReminderListAdapter(
    onCellSelectListener: OnCellSelectListener,
    onCellUpdateListener: OnCellUpdateListener
) : ListDelegationAdapter<List<Cell>>() {

    init {
        // The delegates manager gives each cell to the first delegate, in order of addition, that
        // accepts it.
        delegatesManager.apply {
            addDelegate(ReminderItemDelegate(onCellSelectListener, onCellUpdateListener))
            addDelegate(ReminderSeparatorDelegate())
            addDelegate(ReminderDescDelegate())
            addDelegate(ReminderTitleDelegate())
            addDelegate(ReminderSwitchDelegate(onCellUpdateListener))
            addDelegate(ReminderAddMoreDelegate(onCellSelectListener))
        }
    }

    fun update(cells: List<Cell>) {
        items = cells
        // This is a full refresh with no diffing, so every visible row is rebound on each update.
        notifyDataSetChanged()
    }
}
