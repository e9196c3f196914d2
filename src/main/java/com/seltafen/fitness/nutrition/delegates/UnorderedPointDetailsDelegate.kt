/*
 * Shows unordered-point detail cells in a RecyclerView whose adapter holds mixed Cell items.
 * isForViewType claims matching items, onCreateViewHolder inflates the card into a holder that
 * binds the layout once, and onBindViewHolder passes each item to that holder to display its
 * details.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.CardUnorderedPointDetailsBinding
import com.seltafen.fitness.nutrition.UnorderedPointDetailsCell
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class UnorderedPointDetailsDelegate :
    AbsListItemAdapterDelegate<UnorderedPointDetailsCell, Cell, UnorderedPointDetailsDelegate.CardAdapterViewHolder>() {


    /**
     * Only the item's runtime type decides; the list and position are ignored.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is UnorderedPointDetailsCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.card_unordered_point_details, parent, false)
        return CardAdapterViewHolder(view)
    }

    override fun onBindViewHolder(
        item: UnorderedPointDetailsCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so partial change notifications redraw the full text.
        holder.bind(item)
    }

    class CardAdapterViewHolder(
        itemView: View,
        private val cardUnorderedPointDetailsBinding: CardUnorderedPointDetailsBinding = CardUnorderedPointDetailsBinding.bind(
            itemView
        )

    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: UnorderedPointDetailsCell) {
            cardUnorderedPointDetailsBinding.apply {
                tvDesc.text = item.details
            }
        }
    }
}
