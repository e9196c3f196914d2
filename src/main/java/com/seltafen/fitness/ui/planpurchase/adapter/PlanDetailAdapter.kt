/*
 * Shows the plan-detail screen as a list of Cell items, each drawn by the first registered
 * delegate that accepts it. Header-image back presses and option choices are forwarded to the
 * PackDetailInteractionListener through method references. setData swaps in a new list and redraws
 * everything.
 */
package com.seltafen.fitness.ui.planpurchase.adapter

import com.seltafen.fitness.explore.delegate.headerOffsetDelegate
import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.planpurchase.delegates.PlanDetailBulletDelegate
import com.seltafen.fitness.ui.planpurchase.delegates.PlanDetailHeaderDelegate
import com.seltafen.fitness.ui.planpurchase.delegates.PlanDetailHeaderImageDelegate
import com.seltafen.fitness.ui.planpurchase.delegates.PlanDetailOptionDelegate
import com.seltafen.fitness.ui.planpurchase.delegates.PlanGroupClassDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class PlanDetailAdapter(
    interactionListener: PackDetailInteractionListener
) : ListDelegationAdapter<List<Cell>>() {

    init {
        // The delegates manager assigns view types in the order delegates are added. When two
        // delegates could accept the same cell, the one added earlier wins.
        delegatesManager.addDelegate(headerOffsetDelegate())
            .addDelegate(
                PlanDetailHeaderImageDelegate(
                    interactionListener::onBackClicked
                )
            )
            .addDelegate(
                PlanDetailHeaderDelegate()
            )
            .addDelegate(
                PlanDetailBulletDelegate()
            )
            .addDelegate(
                PlanDetailOptionDelegate(
                    interactionListener::onPackOptionSelected
                )
            )
            .addDelegate(
                PlanGroupClassDelegate()
            )
            .addDelegate(headerOffsetDelegate())
    }

    /**
     * The list reference is replaced and the whole list is redrawn with no diffing, so
     * scroll-stable animations are lost on each update.
     */
    fun setData(modelList: List<Cell>) {
        items = modelList
        notifyDataSetChanged()
    }

    interface PackDetailInteractionListener {
        fun onBackClicked()
        fun onPackOptionSelected(cell: Cell, planOptionsCell: PlanOptionsCell)
    }
}
