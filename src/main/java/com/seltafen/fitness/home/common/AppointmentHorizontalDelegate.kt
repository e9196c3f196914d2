/*
 * Draws a dashboard row that holds a horizontally scrolling list of group class bookings. Each
 * view holder owns a GroupClassMyBookingAdapter, built once in onCreateViewHolder with the shared
 * select listener, so taps inside the rail reach the same listener as the outer list. On bind, the
 * holder sets the row's margins and pushes the cell's booking cells into that inner adapter.
 */
package com.seltafen.fitness.home.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.CellDashRailBinding
import com.seltafen.fitness.groupClasses.adapter.GroupClassMyBookingAdapter
import com.seltafen.fitness.home.rootMargins
import com.seltafen.fitness.modules.groupClasses.GcBookingHorizontalCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Shows a GcBookingHorizontalCell as a horizontal rail of bookings inside one dashboard row.
 */
class AppointmentHorizontalDelegate(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<Cell, Cell, AppointmentHorizontalDelegate.DashboardRailViewHolder>() {

    /**
     * The delegate's item type is Cell, so this check is the only gate. onBindViewHolder repeats
     * it because its parameter is typed Cell.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is GcBookingHorizontalCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): DashboardRailViewHolder {
        val binding = CellDashRailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Layout manager, animator and adapter are set once per holder here, not on every bind,
        // since a recycled holder keeps them.
        return DashboardRailViewHolder(binding, GroupClassMyBookingAdapter(onCellSelectListener)).apply {
            binding.recyclerView.layoutManager =
                LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            // With no item animator, replacing the bookings redraws the rail without change
            // animations.
            binding.recyclerView.itemAnimator = null
            binding.recyclerView.adapter = adapter
        }
    }

    override fun onBindViewHolder(item: Cell, holder: DashboardRailViewHolder, payloads: MutableList<Any>) {
        if (item is GcBookingHorizontalCell) {
            holder.bind(item)
        }
    }

    inner class DashboardRailViewHolder(
        val binding: CellDashRailBinding,
        val adapter: GroupClassMyBookingAdapter
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(cell: GcBookingHorizontalCell) = with(binding) {
            // Side margins are turned off so the rail spans the row's full width. lastInSection is
            // passed on for rootMargins to set the row's spacing.
            root.rootMargins(cell.lastInSection, enableSideMargin = false)
            // A null cells list leaves the inner adapter's previous bookings in place, unlike
            // DashboardRailDelegate, which passes an empty list.
            cell.cells?.run { adapter.updateItems(this) }
            // The rail scrolls under the side padding, so its first card lines up with the page.
            val padding = dpToPixels(15f)
            recyclerView.clipToPadding = false
            recyclerView.setPadding(padding, 0, padding, 0)
        }
    }
}
