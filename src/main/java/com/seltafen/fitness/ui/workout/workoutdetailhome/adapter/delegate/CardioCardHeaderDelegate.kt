/*
 * Draws the header of a cardio card: a title, a connector dot tinted with the workout colour and a
 * vertical connector line that the cell can hide. The adapter routes only header cells here,
 * inflates cardio_card_header for each new holder and calls bind every time a holder shows a cell,
 * so every bind sets colours and visibility afresh.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardioCardHeaderBinding
import com.seltafen.fitness.modules.workout.CardioCardHeaderCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class CardioCardHeaderDelegate :
    AbsListItemAdapterDelegate<CardioCardHeaderCell, Cell, CardioCardHeaderDelegate.CardioCardHeaderViewHolder>() {

    /**
     * The binding defaults to one made from itemView at construction, so views are looked up once
     * per holder rather than on every bind.
     */
    class CardioCardHeaderViewHolder(
        itemView: View,
        private val cardioCardHeaderBinding: CardioCardHeaderBinding = CardioCardHeaderBinding.bind(
            itemView
        )
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(cardioCardHeaderCell: CardioCardHeaderCell) {
            cardioCardHeaderBinding.apply {
                title.setContent(TextContent(cardioCardHeaderCell.title, Font.body.regular2.font, Colors.fg.primary))
                view4.setBackgroundColor(Colors.connectorLine())
                workoutDarkDot.setColorFilter(Colors.connectorDot(tint =Colors.tints.workout))
                // Both branches assign visibility because a recycled holder keeps the last value.
                // INVISIBLE hides the line but keeps its layout space.
                if (cardioCardHeaderCell.showBar) {
                    view4.visibility = View.VISIBLE
                } else {
                    view4.visibility = View.INVISIBLE
                }
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardioCardHeaderViewHolder {
        return CardioCardHeaderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cardio_card_header, parent, false)
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is CardioCardHeaderCell
    }

    /**
     * Payloads are ignored, so every update rebinds the whole header.
     */
    override fun onBindViewHolder(
        item: CardioCardHeaderCell,
        holder: CardioCardHeaderViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }
}
