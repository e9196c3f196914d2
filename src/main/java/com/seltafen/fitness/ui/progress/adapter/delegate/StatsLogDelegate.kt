/*
 * Renders GraphLogCell rows using the same cell_stats_log layout as the exercise rows, but fills
 * only the date and the last-value text. The adapterdelegates library calls isForViewType to claim
 * GraphLogCell items, then onCreateViewHolder and onBindViewHolder, and the holder's bind does the
 * styling. A tap forwards the bound item to onCellClick.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellStatsLogBinding
import com.seltafen.fitness.modules.progress.cell.GraphLogCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.getStatsLogSubTextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class StatsLogDelegate(
  val onCellClick: ((Cell) -> Unit),
) : AbsListItemAdapterDelegate<GraphLogCell, Cell, StatsLogDelegate.StatsLogViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup): StatsLogViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return StatsLogViewHolder(
      inflater.inflate(
        R.layout.cell_stats_log,
        parent,
        false
      ),
      onCellClick
    )
  }

  override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
    return item is GraphLogCell
  }

  override fun onBindViewHolder(
    item: GraphLogCell,
    holderStats: StatsLogViewHolder,
    payloads: MutableList<Any>
  ) {
    holderStats.bind(item)
  }

  inner class StatsLogViewHolder(itemView: View, private val onClick: ((Cell) -> Unit)) :
    RecyclerView.ViewHolder(itemView) {
    fun bind(item: GraphLogCell) {
      val binding = CellStatsLogBinding.bind(itemView)
      binding.divider.setBackgroundColor(Colors.strokes.regular)
      binding.dividerFull.setBackgroundColor(Colors.strokes.regular)
      binding.tvDate.setContent(TextContent(item.date, Appearance.form.label, Colors.fg.dark))
      // The value string becomes one or more TextContent pieces, which are spread as varargs into
      // setContents.
      binding.tvLast.setContents(*getSpannedString(item.value).toTypedArray())
      // The last row shows the full-width divider and hides the short one; other rows do the
      // reverse.
      Visibility(item.isLast, binding.dividerFull)
      Visibility(item.isLast.not(), binding.divider)
      // The click uses the delegate's onCellClick, so a tap reports this row's GraphLogCell.
      binding.root.setSafeOnClickListener { onCellClick(item) }
    }
  }

  /**
   * The splitting is left to the getStatsLogSubTextContent extension, called with a single space
   * as its argument.
   */
  private fun getSpannedString(value: String): List<TextContent> {
    return value.getStatsLogSubTextContent(" ")
  }
}
