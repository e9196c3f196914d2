/*
 * Renders a plan's header cell in a list built from adapter delegates. The adapter asks
 * isForViewType which items this delegate owns, onCreateViewHolder inflates the header layout, and
 * onBindViewHolder passes the cell to the holder. The holder's compose then writes the pack name
 * and description with fixed fonts and colours.
 */
package com.seltafen.fitness.ui.planpurchase.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.CellPackHeaderBinding
import com.seltafen.fitness.modules.purchase.cell.PlanHeaderInfoCell
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class PlanDetailHeaderDelegate :
    AbsListItemAdapterDelegate<PlanHeaderInfoCell, Cell, PlanDetailHeaderDelegate.HeaderInfoViewHolder>() {

    /**
     * Claims only PlanHeaderInfoCell items, so other cell types in the same list fall to sibling
     * delegates.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is PlanHeaderInfoCell
    }

    /**
     * Passing the parent with attachToRoot false gives the row layout params from the
     * RecyclerView, which attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): HeaderInfoViewHolder {
        return HeaderInfoViewHolder(
            CellPackHeaderBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * Payloads are ignored, so every rebind, partial or not, redraws both text views.
     */
    override fun onBindViewHolder(
        item: PlanHeaderInfoCell,
        holder: HeaderInfoViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class HeaderInfoViewHolder(binding: CellPackHeaderBinding) :
        AppHolder<CellPackHeaderBinding, PlanHeaderInfoCell>(binding) {
        /**
         * compose is an extension on the binding, so the views tvPackName and tvPackInfo are in
         * scope without a prefix.
         */
        override fun CellPackHeaderBinding.compose(item: PlanHeaderInfoCell) {
            tvPackName.setContent(
                TextContent(
                    item.packName,
                    Font.title.bh30,
                    Colors.fg.primary
                )
            )
            tvPackInfo.setContent(
                TextContent(
                    item.packDescription,
                    Font.body.regular,
                    Colors.fg.dark
                )
            )
        }
    }
}
