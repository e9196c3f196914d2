/*
 * Renders plan history line rows in the same cell list: the delegate claims PlanHistoryItemCell
 * items, inflates the line layout for each new holder, and on each bind the holder fills a name
 * and a date text from the cell.
 */
package com.seltafen.fitness.modules.profile.view.delegate.planHistoryDelegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.planHistoryCell.PlanHistoryItemCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellPlanHistoryLineItemBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class PlanNameDelegate :
    AbsListItemAdapterDelegate<PlanHistoryItemCell, Cell, PlanNameDelegate.PlanNameItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): PlanNameItemViewHolder {
        val binding = CellPlanHistoryLineItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return PlanNameItemViewHolder(binding)
    }

    /**
     * Only the item's type is checked; items and position are unused, so a PlanHistoryItemCell at
     * any position is drawn by this delegate.
     */
    override fun isForViewType(
        item: Cell, items: MutableList<Cell>, position: Int
    ): Boolean {
        return item is PlanHistoryItemCell
    }

    override fun onBindViewHolder(
        item: PlanHistoryItemCell,
        holder: PlanNameItemViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    class PlanNameItemViewHolder(binding: CellPlanHistoryLineItemBinding) :
        AppHolder<CellPlanHistoryLineItemBinding, PlanHistoryItemCell>(binding) {

        /**
         * The date view receives planDuration exactly as the cell holds it, with no formatting
         * done here.
         */
        override fun CellPlanHistoryLineItemBinding.compose(item: PlanHistoryItemCell) {
            tvPlanName.text = item.planName
            tvPlanDate.text = item.planDuration
        }

    }

}
