/*
 * Renders SimpleHeaderInfoCell items in an AdapterDelegates-based RecyclerView list: isForViewType
 * claims that cell type, onCreateViewHolder inflates ItemSimpleHeaderInfoBinding, and
 * onBindViewHolder passes the cell and the listener to the holder's bind. Binding drives title,
 * subtitle, separator and info-icon visibility from the cell. It styles the texts from the theme
 * and sends taps on the tap target to the FormCellListener.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.ItemSimpleHeaderInfoBinding
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleHeaderInfoCell
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SimpleHeaderInfoDelegate(
  private val clickListener: FormCellListener?
) :
  AbsListItemAdapterDelegate<SimpleHeaderInfoCell, Cell, SimpleHeaderInfoDelegate.SimpleHeaderViewHolder>() {

  override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
    return item is SimpleHeaderInfoCell
  }

  override fun onCreateViewHolder(parent: ViewGroup): SimpleHeaderViewHolder {
    return SimpleHeaderViewHolder(
      ItemSimpleHeaderInfoBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )
    )
  }

  override fun onBindViewHolder(
    item: SimpleHeaderInfoCell,
    holder: SimpleHeaderViewHolder,
    payloads: MutableList<Any>
  ) {
    holder.bind(item, clickListener)
  }

  /**
   * Not inner, so everything bind uses comes from its arguments or from theme objects.
   */
  class SimpleHeaderViewHolder(val binding: ItemSimpleHeaderInfoBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
      item: SimpleHeaderInfoCell,
      clickListener: FormCellListener?
    ) {
      binding.apply {
        Visibility(!item.title.isNullOrEmpty(), tvHeaderTitle)
        Visibility(!item.subTitle.isNullOrEmpty(), tvHeaderSubTitle)
        Visibility(item.showSeparator, separatorView)
        // The info icon and its tap target share the isInfoEnabled flag, so both go on or off
        // together.
        Visibility(item.isInfoEnabled, tvHeaderCTA, tvHeaderTap)
        separatorView.setBackgroundColor(Colors.strokes.regular)
        // tvHeaderCTA takes an image tint, so it carries the icon rather than text.
        tvHeaderCTA.imageTintList = ColorStateList.valueOf(Colors.toolbar)

        tvHeaderTitle.setContent(
          TextContent(
            item.title,
            font = Appearance.form.title,
            color = Colors.fg.primary
          )
        )
        tvHeaderSubTitle.setContent(
          TextContent(
            item.subTitle,
            spec = Appearance.detail.body,
            color = Colors.fg.gray
          )
        )

        // The listener sits on tvHeaderTap, not on the icon, and is set on every bind whatever
        // isInfoEnabled is; a missing key is sent as an empty string.
        tvHeaderTap.setSafeOnClickListener {
          clickListener?.onItemClick(item.key ?: "", item, adapterPosition)
        }
      }
    }
  }
}
