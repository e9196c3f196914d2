/*
 * Renders the footer row of a cardio card. The delegate matches CardioCardFooterCell items,
 * inflates cardio_card_footer and passes each item to its holder, which binds through a view
 * binding made once at construction. Each bind tints the outline dot and both connector lines,
 * sets the title text, and decides whether the lower bar shows.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardioCardFooterBinding
import com.seltafen.fitness.modules.workout.CardioCardFooterCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class CardioFooterDelegate :
    AbsListItemAdapterDelegate<CardioCardFooterCell, Cell, CardioFooterDelegate.CardioFooterFooterViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): CardioFooterFooterViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.cardio_card_footer,
                    parent,
                    false
                )
        return CardioFooterFooterViewHolder(view)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) =
        item is CardioCardFooterCell

    override fun onBindViewHolder(
        item: CardioCardFooterCell,
        holder: CardioFooterFooterViewHolder,
        payloads: List<Any>,
    ) {
        holder.bind(item)
    }

    /**
     * The binding defaults to one bound to itemView, so callers pass only the view; a caller may
     * still pass its own binding.
     */
    class CardioFooterFooterViewHolder(
        itemView: View,
        private val cardioCardFooterBinding: CardioCardFooterBinding = CardioCardFooterBinding.bind(itemView),
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(cardioCardFooterCell: CardioCardFooterCell) {
            cardioCardFooterBinding.apply {
                // The colors are read from Colors each time a row is bound, not once when it is
                // inflated.
                ivWorkoutOutlineDot.setColorFilter(
                    Colors.connectorDot(
                        tint = Colors.tints.workout,
                    )
                )
                vBelowBar.setBackgroundColor(Colors.connectorLine())
                view5.setBackgroundColor(Colors.connectorLine())
                // The title text, font and color are applied together through one TextContent.
                title.setContent(
                    TextContent(
                        cardioCardFooterCell.title,
                        Font.body.regular2.font,
                        Colors.fg.primary
                    )
                )
                // Only the lower bar depends on the cell; view5 is colored here, but its
                // visibility is never changed.
                vBelowBar.toggleVisibility(cardioCardFooterCell.showBelowBar)
            }
        }
    }
}
