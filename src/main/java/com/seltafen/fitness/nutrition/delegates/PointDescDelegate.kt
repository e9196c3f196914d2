/*
 * Renders one numbered step of a list as a RecyclerView row. The adapter asks isForViewType to
 * pick this delegate for PointDescCell items, onCreateViewHolder inflates the row layout, and
 * onBindViewHolder hands the cell to the holder. The holder then writes the number, the
 * description and the connector styling into the views. The number badge and the connector line
 * take their colours from the meal tint and the connector colours.
 */
package com.seltafen.fitness.nutrition.delegates

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.PointDescCell
import com.seltafen.fitness.ui.databinding.CellPointDescBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class PointDescDelegate : AbsListItemAdapterDelegate<PointDescCell, Cell, PointDescDelegate.CardAdapterViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
    return CardAdapterViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.cell_point_desc, parent, false)
    )
  }

  override fun isForViewType(
    item: Cell,
    items: MutableList<Cell>,
    position: Int
  ): Boolean {
    return item is PointDescCell
  }

  override fun onBindViewHolder(
    item: PointDescCell,
    holder: CardAdapterViewHolder,
    payloads: MutableList<Any>
  ) {
    holder.bind(item)
  }

  class CardAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: PointDescCell) {
      with(CellPointDescBinding.bind(itemView)) {
        // The last step has no following step to connect to, so its bottom line is hidden.
        // INVISIBLE rather than GONE keeps the row's layout size unchanged. Both branches set the
        // visibility because holders are reused for other rows.
        if (item.lastCell)
          bottomLine.visibility = View.INVISIBLE
        else
          bottomLine.visibility = View.VISIBLE

        bottomLine.setBackgroundColor(Colors.connectorLine())
        cvPointNo.setCardBackgroundColor(Colors.connectorDot(tint = Colors.tints.meal))
        tvPointNo.setBackgroundColor(Colors.connectorDot(tint = Colors.tints.meal))
        tvPointNo.setContent(TextContent(item.pointDescModel.pointNumber.toString(), Appearance.detail.listNumber, Color.WHITE))
        // A null description is shown as empty text, so a reused row does not keep an earlier
        // row's description.
        tvDesc.setContent(TextContent(item.pointDescModel.desc ?: "", Appearance.detail.body, Colors.fg.dark))
      }
    }
  }
}
