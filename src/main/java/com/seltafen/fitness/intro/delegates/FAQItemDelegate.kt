/*
 * Renders FAQItemCell entries inside a RecyclerView list of Cell items built with
 * adapterdelegates. The delegating adapter uses isForViewType to pick this delegate,
 * onCreateViewHolder to inflate item_faq, and onBindViewHolder to hand the cell to the holder's
 * bind. bind styles the row from the cell's isExpanded flag and forwards row taps to the injected
 * listener. Nothing here changes isExpanded, so a tap only reaches the listener, and the row
 * changes its look only after the cell is rebound.
 */
package com.seltafen.fitness.intro.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemFaqBinding
import com.seltafen.fitness.intro.FAQItemCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class FAQItemDelegate(
    val onCellClickListener: OnCellClickListner,
) :
    AbsListItemAdapterDelegate<FAQItemCell, Cell, FAQItemDelegate.FAQItemViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is FAQItemCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): FAQItemViewHolder {
        return FAQItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false)
        )
    }

    /**
     * payloads are ignored, so even a partial update redoes the full bind.
     */
    override fun onBindViewHolder(
        item: FAQItemCell,
        holder: FAQItemViewHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item)
    }

    /**
     * Declared inner so bind can reach the delegate's onCellClickListener; binding defaults to
     * ItemFaqBinding.bind on the inflated view.
     */
    inner class FAQItemViewHolder(
        itemView: View,
        private val binding: ItemFaqBinding = ItemFaqBinding.bind(itemView),
    ) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(item: FAQItemCell) {

            binding.apply {
                root.setBackgroundColor(Colors.bg.card)

                // Expanded rows get the heavier medium weight for the question, and collapsed rows
                // get plain medium.
                tvQuestion.setContent(
                    TextContent(
                        item.question,
                        if (item.isExpanded) Font.body.mediumHeavy else Font.body.medium,
                        Colors.fg.primary
                    )
                )
                // The answer text is set even while collapsed, so it is already current when the
                // row expands.
                tvAnswer.setContent(
                    TextContent(
                        item.answer,
                        Font.body.regular,
                        Colors.fg.dark,
                    )
                )
                Visibility(item.isExpanded, tvAnswer)

                // The icon follows the same flag: minimize while expanded, maximize while
                // collapsed.
                ivMinMax.setColorFilter(Colors.iconTint)
                if (item.isExpanded) {
                    ivMinMax.setImageResource(R.drawable.ic_minimize)
                } else {
                    ivMinMax.setImageResource(R.drawable.ic_maximize)
                }
                // The listener is set again on every bind so it captures the currently bound cell,
                // not the cell a recycled holder showed before.
                root.setOnClickListener({ onCellClickListener.onCellClick(item) })

            }
        }

    }
}
