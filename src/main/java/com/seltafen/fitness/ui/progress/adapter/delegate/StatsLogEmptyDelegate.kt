/*
 * Renders StatsLogEmptyCell rows, the placeholder shown in a stats log list, in the same
 * cell_stats_log layout as the log rows. The delegate takes no click callback, so these rows do
 * not react to taps. bind hides the short divider and the value area, and when the cell carries a
 * message, it shows that message centred in the date text and hides the last-value text.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellStatsLogBinding
import com.seltafen.fitness.modules.progress.cell.StatsLogEmptyCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class StatsLogEmptyDelegate() :
  AbsListItemAdapterDelegate<StatsLogEmptyCell, Cell, StatsLogEmptyDelegate.StatsLogViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup): StatsLogViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return StatsLogViewHolder(
      inflater.inflate(
        R.layout.cell_stats_log,
        parent,
        false
      )
    )
  }

  override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
    return item is StatsLogEmptyCell
  }

  override fun onBindViewHolder(
    item: StatsLogEmptyCell,
    holderStats: StatsLogViewHolder,
    payloads: MutableList<Any>
  ) {
    holderStats.bind(item)
  }

  inner class StatsLogViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    fun bind(item: StatsLogEmptyCell) {
      // This holder is never put back in the recycle pool, so the gravity and visibility changes
      // made below stay with this view alone.
      setIsRecyclable(false)
      val binding = CellStatsLogBinding.bind(itemView)
      binding.divider.setBackgroundColor(Colors.strokes.regular)
      binding.dividerFull.setBackgroundColor(Colors.strokes.regular)
      // The short divider and valueContainer are hidden in every case; dividerFull keeps whatever
      // visibility the layout inflates.
      Visibility(
        false,
        binding.divider,
        binding.valueContainer
      )

      // With an empty message, the date text keeps its inflated content and gravity, and tvLast is
      // left as inflated.
      if (item.message.isNotEmpty()) {
        binding.tvDate.setContent(TextContent(item.message, Appearance.form.label, Colors.fg.dark))
        // Centring lets the message fill the row, since the value area beside it is hidden.
        binding.tvDate.gravity = Gravity.CENTER
        Visibility(
          false,
          binding.tvLast
        )
      }
    }
  }
}
