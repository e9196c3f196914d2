/*
 * Provides the adapter delegate for empty measurement progress cards: it claims any
 * ProgressionEmptyCell in a Cell list and inflates the empty-card layout. On each bind it styles
 * the card through adjustView, then sets the cell's title with the current stats-card no-data
 * placeholder appearance in gray.
 */
package com.seltafen.fitness.ui.progress.adapter.delegate

import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellMeasurementProgressEmptyCardBinding
import com.seltafen.fitness.modules.progress.cell.ProgressionEmptyCell
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.extension.getScreenWidth
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Shadows
import com.seltafen.fitness.theme.StatsCardAppearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.views.setShadow
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer

fun measurementEmptyCardDelegate(): AdapterDelegate<List<Cell>> {
  return adapterDelegateLayoutContainer<ProgressionEmptyCell, Cell>(
    R.layout.cell_measurement_progress_empty_card,
    on = { item, _, _ ->
      item is ProgressionEmptyCell
    }
  ) {
    val screenWidth = getScreenWidth()
    bind {
      with(CellMeasurementProgressEmptyCardBinding.bind(itemView)) {
        adjustView(this@adapterDelegateLayoutContainer, this)
        tvTitle.setContents(
          TextContent(
            item.title,
            StatsCardAppearance.current.noDataPlaceholder,
            Colors.fg.gray
          )
        )

      }
    }
  }
}

/**
 * Applies the card colour, the large shadow and 12dp start and end margins, with zero top and
 * bottom. cvLayout's params must be RecyclerView.LayoutParams, which holds when it is the item
 * root attached to the list; otherwise the unchecked cast throws ClassCastException.
 */
private fun adjustView(
  holder: AdapterDelegateLayoutContainerViewHolder<ProgressionEmptyCell>,
  binding: CellMeasurementProgressEmptyCardBinding
) {
  with(holder) {
    with(binding) {
      root.setCardBackgroundColor(Colors.bg.card)
      root.setShadow(Shadows.large)
      (cvLayout.layoutParams as RecyclerView.LayoutParams).let {
        it.setMargins(
          context.dipToPixels(12f),
          0,
          context.dipToPixels(12f),
          0
        )
      }
    }
  }
}
