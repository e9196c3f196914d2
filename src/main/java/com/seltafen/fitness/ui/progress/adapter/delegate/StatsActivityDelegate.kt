/*
 * Supplies the RecyclerView delegate for StatsActivityCell items in a Cell list.
 * onCreateViewHolder inflates the activity cell layout and passes it, with the click callback, to
 * a holder. That holder's bind fills a nested single-column list with the cell's activity models
 * through StatsActivityGridAdapter. The same callback reaches both the nested adapter and the card
 * itself, whose tap reports the cell with ActivityViewType.STEPS.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellStatsActivityBinding
import com.seltafen.fitness.modules.progress.cell.StatsActivityCell
import com.seltafen.fitness.modules.progress.viewmodel.StatsRangeType
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.progress.adapter.StatsActivityGridAdapter
import com.seltafen.repository.util.ActivityViewType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class StatsActivityDelegate(
  private val onCellClick: (Cell, ActivityViewType?) -> Unit,
  statsRangeType: StatsRangeType
) : AbsListItemAdapterDelegate<StatsActivityCell, Cell, StatsActivityDelegate.StatsActivityViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup): StatsActivityViewHolder {
    return StatsActivityViewHolder(
      LayoutInflater.from(parent.context)
        .inflate(
          R.layout.cell_stats_activity,
          parent,
          false
        ), onCellClick
    )
  }

  override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
    return item is StatsActivityCell
  }

  /**
   * Payloads are ignored, so every bind, partial or not, rebuilds the nested list from scratch.
   */
  override fun onBindViewHolder(
    item: StatsActivityCell,
    holderStats: StatsActivityViewHolder,
    payloads: MutableList<Any>
  ) {
    holderStats.bind(item)
  }

  inner class StatsActivityViewHolder(itemView: View, private val onClick: (Cell, ActivityViewType?) -> Unit) : RecyclerView.ViewHolder(
    itemView
  ) {
    fun bind(item: StatsActivityCell) {
      val binding = CellStatsActivityBinding.bind(itemView)

      // With no activity models the grid is hidden, so a recycled holder does not show
      // the activities it had before.
      if (item.activityModels.isNotEmpty()) {
        binding.gridsLayout.visibility = View.VISIBLE
        // A new adapter and a GridLayoutManager with span count 1 are created on each bind, so the
        // nested list always reflects the current item rather than one left in a recycled holder.
        val adapter = StatsActivityGridAdapter(item.activityModels, item, onCellClick)

        binding.gridsLayout.layoutManager = GridLayoutManager(itemView.context, 1)
        binding.gridsLayout.adapter = adapter
      } else {
        binding.gridsLayout.visibility = View.GONE
      }

      // The listener is replaced on each bind and captures the current item. The view type it
      // sends is always STEPS, whatever activities the cell holds.
      binding.root.setSafeOnClickListener {
        onCellClick(item, ActivityViewType.STEPS)
      }
    }
  }
}
