/*
 * Supplies the header row that separates previous orders in the same delegate-driven list. It
 * claims OrderPreviousItemCell entries and inflates the order-history header layout. The holder's
 * compose sets nothing, so the row shows only what the layout defines and the cell contributes no
 * data.
 */
package com.seltafen.fitness.modules.profile.view.delegate.orderhistorydelegate

import android.view.LayoutInflater
import android.view.ViewGroup

import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.orderhistorycell.OrderPreviousItemCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellOrderHistoryHeaderBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class OrderHistoryPreviousDelegate :
    AbsListItemAdapterDelegate<OrderPreviousItemCell, Cell, OrderHistoryPreviousDelegate.OrderHistoryPreviousSeparatorViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): OrderHistoryPreviousSeparatorViewHolder {
        return OrderHistoryPreviousSeparatorViewHolder(
            CellOrderHistoryHeaderBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    class OrderHistoryPreviousSeparatorViewHolder(binding: CellOrderHistoryHeaderBinding) :
        AppHolder<CellOrderHistoryHeaderBinding, OrderPreviousItemCell>(binding) {

        /**
         * Left empty because the header text is static layout content, and rebinding a recycled
         * holder changes nothing.
         */
        override fun CellOrderHistoryHeaderBinding.compose(item: OrderPreviousItemCell) {

        }

    }

    /**
     * This delegate is chosen purely by the item's type, whatever its position or neighbours in
     * the list.
     */
    override fun isForViewType(item: Cell, items: List<Cell>, position: Int): Boolean {
        return item is OrderPreviousItemCell
    }

    /**
     * Payloads are ignored; binding just forwards to the holder.
     */
    override fun onBindViewHolder(
        item: OrderPreviousItemCell,
        holder: OrderHistoryPreviousSeparatorViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item)
    }
}
