/*
 * Renders each CommonOptionCell in a RecyclerView list of Cell items. The delegate claims an item
 * by type, inflates cell_common_option and hands binding to CommonOptionViewHolder. The holder
 * restyles the whole row on every bind: the title, an optional tinted icon, and a divider driven
 * by lastItem. Row clicks are forwarded with the bound cell to the CommonOptionItemClick passed
 * in.
 */
package com.seltafen.fitness.ui.commonViews

import android.graphics.Color
import android.view.Gravity.CENTER
import android.view.Gravity.START
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CellCommonOptionBinding
import com.seltafen.fitness.support.extension.dpToPixels
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import androidx.recyclerview.widget.RecyclerView

class CommonOptionDelegate(private val itemClick: CommonOptionAdapter.CommonOptionItemClick) :
    AbsListItemAdapterDelegate<CommonOptionCell, Cell, CommonOptionDelegate.CommonOptionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CommonOptionViewHolder {
        return CommonOptionViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_common_option, parent, false), itemClick
        )
    }

    /**
     * The check is by type only, so every CommonOptionCell goes to this delegate wherever it sits
     * in the list.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is CommonOptionCell
    }

    /**
     * Payloads are ignored, so a partial update still re-runs the full bind.
     */
    override fun onBindViewHolder(
        item: CommonOptionCell,
        holder: CommonOptionViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The binding defaults to one built from itemView, so it is made once per holder and reused on
     * every later bind.
     */
    class CommonOptionViewHolder(
        itemView: View,
        private val itemClick: CommonOptionAdapter.CommonOptionItemClick,
        private val cellLCommonOptionBinding: CellCommonOptionBinding = CellCommonOptionBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(commonOptionCell: CommonOptionCell) {
            cellLCommonOptionBinding.run {
                // Holders are recycled, so every property that one branch sets is also set by the
                // other. For example, gravity and margin are reset so a row reused from an icon
                // row does not keep START alignment.
                layoutOption.setBackgroundColor(Color.TRANSPARENT)

                divider.layoutParams.apply {
                    height = Theme.sepWidth
                }
                divider.setBackgroundColor(Colors.bg.primary)
                // The divider's visibility follows !lastItem, so only the row flagged as last
                // drops it.
                Visibility(!commonOptionCell.lastItem, divider)

                tvTitle.setContent(
                    TextContent(commonOptionCell.title, Font.title.h17.font, Colors.fg.primary)
                )

                // With an icon, the title is left-aligned with a 12 dp start margin. Without one,
                // it is centred with a 0 margin. If the title's params are not MarginLayoutParams,
                // the margin step is skipped.
                if (commonOptionCell.icon != null) {
                    ivIcon.setImageResource(commonOptionCell.icon)
                    ivIcon.setColorFilter(Colors.fg.primary)
                    Visibility(true, ivIcon)

                    tvTitle.gravity = START
                    (tvTitle.layoutParams as? MarginLayoutParams)?.marginStart =
                        12.dpToPixels()
                } else {
                    Visibility(false, ivIcon)

                    tvTitle.gravity = CENTER
                    (tvTitle.layoutParams as? MarginLayoutParams)?.marginStart =
                        0.dpToPixels()
                }

                // The listener is replaced on each bind, so a recycled view reports the cell it
                // currently shows.
                itemView.setOnClickListener {
                    itemClick.onItemClick(commonOptionCell)
                }
            }
        }
    }
}
