/*
 * Shows pricing cells through a single delegate and passes each option tap to
 * PricingInteractionListener.onPackOptionSelected.
 */
package com.seltafen.fitness.ui.planpurchase.adapter

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.planpurchase.delegates.PlanDetailPricingDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class PlanPricingAdapter(
    interactionListener: PricingInteractionListener
) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(
            PlanDetailPricingDelegate(
                interactionListener::onPackOptionSelected
            )
        )
    }

    /**
     * Replaces the items and redraws the whole list without diffing.
     */
    fun setData(modelList: List<Cell>) {
        items = modelList
        notifyDataSetChanged()
    }

    interface PricingInteractionListener {
        fun onPackOptionSelected(cell: Cell)
    }
}
