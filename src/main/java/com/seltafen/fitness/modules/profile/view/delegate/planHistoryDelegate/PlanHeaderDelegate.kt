/*
 * Renders header rows in a cell-based RecyclerView list: the adapter asks isForViewType which
 * delegate owns each Cell, and this one claims PlanHeaderCell items. It inflates the header layout
 * for each new holder and, on every bind, writes the cell's planHeader text into the view.
 */
package com.seltafen.fitness.modules.profile.view.delegate.planHistoryDelegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.planHistoryCell.PlanHeaderCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellPlanHistoryHeaderBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class PlanHeaderDelegate :
    AbsListItemAdapterDelegate<PlanHeaderCell, Cell, PlanHeaderDelegate.PlanHeaderItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): PlanHeaderItemViewHolder {
        // attachToParent is false because the RecyclerView attaches holder views itself; parent is
        // still passed so the root's layout params resolve against it.
        val binding = CellPlanHistoryHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PlanHeaderItemViewHolder(binding)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is PlanHeaderCell
    }

    /**
     * Payloads are ignored, so any update redraws the whole row.
     */
    override fun onBindViewHolder(
        item: PlanHeaderCell,
        holder: PlanHeaderItemViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    class PlanHeaderItemViewHolder(binding: CellPlanHistoryHeaderBinding) :
        AppHolder<CellPlanHistoryHeaderBinding, PlanHeaderCell>(binding) {

        override fun CellPlanHistoryHeaderBinding.compose(item: PlanHeaderCell) {
            tvPlanHeader.text = item.planHeader
        }

    }

}
