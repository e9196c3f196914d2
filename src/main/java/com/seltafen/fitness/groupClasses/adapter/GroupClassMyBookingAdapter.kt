/*
 * Shows appointment cards in a RecyclerView, with list changes diffed off the main thread by the
 * async differ behind this adapter. submit only hands the new list to the differ, while
 * updateItems also forces a full redraw. The diff callback treats session cells as unchanged when
 * their booking id, timer value and status match.
 */
package com.seltafen.fitness.groupClasses.adapter

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.home.common.AppointmentsCardDelegate
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class GroupClassMyBookingAdapter(
    val onCellSelectListener: OnCellSelectListener,
    diffCallback: DiffCallback = DiffCallback()
) :
    AsyncListDifferDelegationAdapter<Cell>(diffCallback) {
    init {
        delegatesManager.addDelegate(
            AppointmentsCardDelegate(
                onCellSelectListener = onCellSelectListener
            )
        )
    }

    fun submit(list: List<Cell>) {
        items = list
    }

    fun updateItems(list: List<Cell>) {
        items = list
        // Setting items already starts an async diff; the extra call rebinds every row at once
        // instead of waiting for it.
        notifyDataSetChanged()
    }

    class DiffCallback : DiffUtil.ItemCallback<Cell>() {
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            // Identity is full equality, so any change to a cell makes the differ see a removed
            // row plus an inserted one.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            // For session cells only these three fields decide whether a row is rebound; other
            // cells fall back to equality.
            return if (oldItem is AppointmentSessionDashCell && newItem is AppointmentSessionDashCell) {
                oldItem.bookingId == newItem.bookingId && oldItem.timerValue == newItem.timerValue && oldItem.status == newItem.status
            } else {
                oldItem == newItem
            }
        }
    }
}
