/*
 * Renders a GcBookingVerticalCell as a vertically scrolling nested list inside a dashboard rail
 * card. The delegate owns one GroupClassMyBookingAdapter, and every holder it creates attaches
 * that same instance as its inner adapter. The holder's bind then pushes the cell's child cells
 * into it. Creation must come before binding, because the adapter is only attached in
 * onCreateViewHolder.
 */
package com.seltafen.fitness.home.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.CellDashRailBinding
import com.seltafen.fitness.groupClasses.adapter.GroupClassMyBookingAdapter
import com.seltafen.fitness.home.rootMargins
import com.seltafen.fitness.modules.groupClasses.GcBookingVerticalCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class AppointmentVerticalDelegate(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<Cell, Cell, AppointmentVerticalDelegate.DashboardRailViewHolder>() {

    /**
     * Created once per delegate and shared by every holder, so the items it shows are whatever the
     * most recent bind passed in.
     */
    var gcAdapter = GroupClassMyBookingAdapter(onCellSelectListener)

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is GcBookingVerticalCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): DashboardRailViewHolder {
        return DashboardRailViewHolder(
            CellDashRailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).apply {
            this.binding.recyclerView.layoutManager =
                LinearLayoutManager(this.binding.root.context, LinearLayoutManager.VERTICAL, false)
            // Turns off item animations, so replacing the list through updateItems does not
            // animate the rows.
            this.binding.recyclerView.itemAnimator = null
            this.binding.recyclerView.adapter = gcAdapter
        }
    }

    override fun onBindViewHolder(
        item: Cell,
        holder: DashboardRailViewHolder,
        payloads: MutableList<Any>
    ) {
        // Repeats the isForViewType check so the smart cast to GcBookingVerticalCell is available.
        // Any other cell type is silently skipped.
        if (item is GcBookingVerticalCell) {
            holder.bind(item)
        }
    }

    inner class DashboardRailViewHolder(val binding: CellDashRailBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(cell: GcBookingVerticalCell) = with(binding) {
            root.rootMargins(true, enableBottomMargin = false)

            // When cells is null the adapter is not updated and keeps its previous items.
            cell.cells?.run { gcAdapter.updateItems(this) }
            // Only the start and bottom padding are set (15dp and 30dp, converted to pixels), and
            // top and end are reset to zero on every bind.
            val padding = dpToPixels(15f)
            recyclerView.setPadding(padding, 0, 0, dpToPixels(30f))
        }
    }

}
