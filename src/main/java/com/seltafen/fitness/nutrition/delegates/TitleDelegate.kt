/*
 * Shows a section title row in the meal tint. TitleCell items are routed here by isForViewType,
 * and onBindViewHolder passes only the cell's titleModel to the holder, which upper-cases the
 * title and writes it into the inflated title view.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.support.model.layoutModels.TitleModel
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.TitleCell
import com.seltafen.fitness.ui.databinding.CellTitleBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import java.util.Locale

class TitleDelegate : AbsListItemAdapterDelegate<TitleCell, Cell, TitleDelegate.CardAdapterViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
    return CardAdapterViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.cell_title, parent, false)
    )
  }

  override fun isForViewType(
    item: Cell,
    items: MutableList<Cell>,
    position: Int
  ): Boolean {
    return item is TitleCell
  }

  override fun onBindViewHolder(
    item: TitleCell,
    holder: CardAdapterViewHolder,
    payloads: MutableList<Any>
  ) {
    holder.bind(item.titleModel)
  }

  /**
   * Nested rather than inner, because bind needs nothing from the delegate.
   */
  class CardAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: TitleModel) {
      val tvTitle = CellTitleBinding.bind(itemView).tvTitle
      // Upper-casing uses the device's default locale, so letter mapping follows that language's
      // rules. A null title is shown as empty text, which also clears the text left in a recycled
      // row.
      tvTitle.setContent(
        TextContent(
          item.title?.uppercase(Locale.getDefault()) ?: "", Appearance.detail.uppercaseTitle, Colors.tints.meal
        )
      )
    }
  }
}
