/*
 * Shows a horizontal list of purchasable packs inside a single row of the intro list. When a view
 * is bound, its holder builds a fresh PlanPurchaseAdapter filled with the cell's packs and
 * attaches it to the nested RecyclerView. Taps inside the nested list go to the interaction
 * listener given to this delegate.
 */
package com.seltafen.fitness.intro.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemIntroPacksBinding
import com.seltafen.fitness.intro.IntroPacksCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.planpurchase.adapter.PlanPurchaseAdapter
import com.seltafen.fitness.ui.views.SpaceItemDecoration
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class IntroPacksDelegate(val interactionListener: PlanPurchaseAdapter.PackPurchaseInteractionListener) :
    AbsListItemAdapterDelegate<IntroPacksCell, Cell, IntroPacksDelegate.IntroPacksViewHolder>() {

    /**
     * Only IntroPacksCell items are claimed, checked by runtime type alone.
     */
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        return item is IntroPacksCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): IntroPacksViewHolder {
        return IntroPacksViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_intro_packs, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: IntroPacksCell, holder: IntroPacksViewHolder, payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class IntroPacksViewHolder(
        itemView: View,
        private val itemIntroPacksBinding: ItemIntroPacksBinding = ItemIntroPacksBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: IntroPacksCell) {
            with(itemIntroPacksBinding) {
                // A new adapter is created on every bind instead of updating the old one, so the
                // nested list always reflects the packs of the cell being bound.
                val adapter =
                    PlanPurchaseAdapter(interactionListener, {}, true).apply {
                        setData(item.packs)
                    }
                recyclerView.adapter = adapter

                // Add the spacing decoration only once per recycled view
                if (recyclerView.itemDecorationCount < 1) {
                    // The spacing value is read in pixels from the card_margin_end dimension
                    // through the row's own context.
                    recyclerView.addItemDecoration(
                        SpaceItemDecoration(
                            itemIntroPacksBinding.root.context.resources.getDimensionPixelOffset(R.dimen.card_margin_end),
                            0
                        )
                    )
                }
            }
        }
    }
}
