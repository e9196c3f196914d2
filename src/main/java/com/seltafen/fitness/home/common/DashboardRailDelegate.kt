/*
 * Draws a dashboard row that holds a horizontally scrolling rail of cards. Each view holder
 * creates a DashboardRailAdapter once, wired to the outer list's select listener. On each bind it
 * hands that adapter the cell's column count, aspect and child cells so the adapter can size the
 * cards. Margins and side padding are set the same way as in AppointmentHorizontalDelegate's rail.
 */
package com.seltafen.fitness.home.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.CellDashRailBinding
import com.seltafen.fitness.home.dashboard.DashboardRailAdapter
import com.seltafen.fitness.home.rootMargins
import com.seltafen.fitness.modules.home.dashboard.DashRailCell
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * Shows a DashRailCell (For-You items, banners, meals) as a horizontal rail of cards sized by
 * the cell's columns and aspect.
 */
class DashboardRailDelegate(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<DashRailCell, Cell, DashboardRailDelegate.DashboardRailViewHolder>() {

    /**
     * Because the delegate is typed on DashRailCell, onBindViewHolder receives the cell already
     * cast and needs no check of its own.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is DashRailCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): DashboardRailViewHolder {
        val binding = CellDashRailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Layout manager, animator and adapter are set once here, and binding only refreshes the
        // data.
        return DashboardRailViewHolder(binding, DashboardRailAdapter(onCellSelectListener)).apply {
            binding.recyclerView.layoutManager =
                LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerView.itemAnimator = null
            binding.recyclerView.adapter = adapter
        }
    }

    override fun onBindViewHolder(item: DashRailCell, holder: DashboardRailViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class DashboardRailViewHolder(
        val binding: CellDashRailBinding,
        val adapter: DashboardRailAdapter
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(cell: DashRailCell) = with(binding) {
            root.rootMargins(cell.lastInSection, enableSideMargin = false)
            // 15 dp side padding with clipToPadding off lets cards scroll under the padding while
            // the first card still starts inset from the edge.
            val padding = dpToPixels(15f)
            recyclerView.clipToPadding = false
            recyclerView.setPadding(padding, 0, padding, 0)
            // A null cells list becomes empty, so a reused holder clears its rail instead of
            // keeping the previous cell's cards.
            adapter.update(cell.cols, cell.aspect, cell.cells ?: emptyList())
        }
    }
}
