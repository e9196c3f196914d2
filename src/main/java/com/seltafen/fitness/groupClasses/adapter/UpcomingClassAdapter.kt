/*
 * Shows upcoming classes as a mixed list of date headers, session rows and appointment cards, each
 * row drawn by whichever registered delegate accepts its cell. Lists reach the async differ
 * through submit, or through updateItems, which also forces a full redraw. Diffing rests entirely
 * on cell equality for both identity and contents.
 */
package com.seltafen.fitness.groupClasses.adapter

import androidx.recyclerview.widget.DiffUtil
import com.seltafen.fitness.groupClasses.delegate.UpcomingClassDateDelegate
import com.seltafen.fitness.groupClasses.delegate.upcomingClassDelegate
import com.seltafen.fitness.home.common.AppointmentsCardDelegate
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class UpcomingClassAdapter(
    onCellSelectListener: OnCellSelectListener,
    diffCallback: DiffCallback = DiffCallback()
) :
    AsyncListDifferDelegationAdapter<Cell>(diffCallback) {
    /**
     * Date header, session row (the session history's) and appointment card delegates share this
     * list, each taking the cells it accepts.
     */
    init {
        // The delegates manager numbers view types in the order delegates are added, so this order
        // fixes each row kind's type.
        delegatesManager.addDelegate(
            UpcomingClassDateDelegate(),
        )
        delegatesManager.addDelegate(upcomingClassDelegate())
        delegatesManager.addDelegate(
            AppointmentsCardDelegate(
                onCellSelectListener = onCellSelectListener
            ),
        )
    }

    fun updateItems(list: List<Cell>) {
        items = list
        notifyDataSetChanged()
    }

    fun submit(list: List<Cell>) {
        items = list
    }

    class DiffCallback : DiffUtil.ItemCallback<Cell>() {
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            // With identity and contents checked the same way, an edited cell diffs as a remove
            // plus an insert, not an in-place change.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return oldItem == newItem

        }
    }
}
