/*
 * Shows the plan purchase list, sending each Cell to whichever registered delegate accepts it.
 * Taps from the plan, drop-in and consultant-call delegates all reach onCellClicked, so the
 * listener must tell them apart by cell type. Restore taps go to the separate onRestoreClick
 * lambda.
 */
package com.seltafen.fitness.ui.planpurchase.adapter

import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.planpurchase.delegates.BookConsultantCallDelegate
import com.seltafen.fitness.ui.planpurchase.delegates.DropInDelegate
import com.seltafen.fitness.ui.planpurchase.delegates.DropInDividerDelegate
import com.seltafen.fitness.ui.planpurchase.delegates.GCPlanListMessageDelegate
import com.seltafen.fitness.ui.planpurchase.delegates.PlanPurchaseDelegate
import com.seltafen.fitness.ui.planpurchase.delegates.PurchaseRestoreDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class PlanPurchaseAdapter(
    interactionListener: PackPurchaseInteractionListener,
    val onRestoreClick: (Cell) -> Unit,
    private val isHorizontal: Boolean = false
) : ListDelegationAdapter<List<Cell>>() {

    init {
        // isHorizontal only affects PlanPurchaseDelegate; the other delegates ignore the
        // orientation.
        delegatesManager.addDelegate(
            PlanPurchaseDelegate(
            interactionListener::onCellClicked,
            interactionListener::onPackOptionSelected,
            isHorizontal
        ))
            .addDelegate(PurchaseRestoreDelegate(onRestoreClick))
            .addDelegate(GCPlanListMessageDelegate())
            .addDelegate(DropInDelegate(interactionListener::onCellClicked))
            .addDelegate(DropInDividerDelegate())
            .addDelegate(
                BookConsultantCallDelegate(
                    interactionListener::onCellClicked
                )
            )
    }

    /**
     * Replaces the items and redraws the whole list with no diffing.
     */
    fun setData(modelList: List<Cell>) {
        items = modelList
        notifyDataSetChanged()
    }

    /**
     * onCellClicked is shared by several delegates, so its implementation receives plan, drop-in
     * and consultant cells alike.
     */
    interface PackPurchaseInteractionListener {
        fun onCellClicked(cell: Cell)
        fun onPackOptionSelected(cell: Cell, planOptionsCell: PlanOptionsCell)
    }
}
