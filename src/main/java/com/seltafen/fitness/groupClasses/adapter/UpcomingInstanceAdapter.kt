/*
 * Shows paged upcoming classes, mixing date headers and appointment cards, by reusing the two
 * delegates' view holders while managing view types itself. getItemViewType gives DATE_ITEM to
 * date header cells and UPCOMING_ITEM to everything else. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder reads the cell at that position from the current snapshot, casts it
 * and binds it. Paging and diffing come from PagingDataAdapter with an equality-based callback.
 */
package com.seltafen.fitness.groupClasses.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.CellCardAppointmentsBinding
import com.seltafen.fitness.groupClasses.delegate.UpcomingClassDateDelegate
import com.seltafen.fitness.home.common.AppointmentsCardDelegate
import com.seltafen.fitness.modules.groupClasses.UpcomingClassDateCell
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.databinding.ItemUpcomingClassesDateBinding

class UpcomingInstanceAdapter(
    private val onCellSelectListener: OnCellSelectListener,
diffCallback: DiffCallback = DiffCallback()) :
    PagingDataAdapter<Cell, RecyclerView.ViewHolder>(
        diffCallback
     ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == DATE_ITEM) {
            UpcomingClassDateDelegate.UpcomingClassViewHolder(
                ItemUpcomingClassesDateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            // Every type other than DATE_ITEM gets an appointment card holder, wired to the shared
            // select listener.
            AppointmentsCardDelegate.AppointmentsCardViewHolder(
                CellCardAppointmentsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), onCellSelectListener
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UpcomingClassDateDelegate.UpcomingClassViewHolder) {
            // The cast relies on getItemViewType having chosen this holder for a date header cell
            // at the same position.
            val item = snapshot().items[position] as UpcomingClassDateCell
            holder.bind(item)
        } else if (holder is AppointmentsCardDelegate.AppointmentsCardViewHolder) {
            // Any cell that is not a date header lands here, so it must be an
            // AppointmentSessionDashCell for the cast to hold.
            val item = snapshot().items[position] as AppointmentSessionDashCell
            holder.bind(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, loaded cells [date header, session, session] give types 0, 1, 1.
        return if (snapshot().items[position] is UpcomingClassDateCell) {
            DATE_ITEM
        } else {
            UPCOMING_ITEM
        }
    }

    /**
     * Returns the current snapshot's items, which the paging library fills with null where
     * placeholders stand.
     */
    fun getItemList(): List<Cell?> = snapshot().items

    class DiffCallback : DiffUtil.ItemCallback<Cell>() {
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return oldItem == newItem

        }
    }
}
