/*
 * Shows a CancelCell as a row in a delegate-based RecyclerView list. isForViewType picks only
 * CancelCell items, onCreateViewHolder inflates item_cancel, and bind sets the cancel title and
 * passes taps to the OnCellClickListner supplied by the owner.
 */
package com.seltafen.fitness.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemCancelBinding
import com.seltafen.fitness.ui.cell.CancelCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.interfaces.OnCellClickListner
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class CancelDelegate(val onCellClickListner: OnCellClickListner) :
    AbsListItemAdapterDelegate<CancelCell, Cell, CancelDelegate.CancelViewHolder>() {
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is CancelCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CancelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cancel, parent, false)
        return CancelViewHolder(view)
    }

    override fun onBindViewHolder(
        item: CancelCell,
        holder: CancelViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * An inner class, so bind can reach the delegate's onCellClickListner. By default, the binding
     * is bound onto the inflated itemView.
     */
    inner class CancelViewHolder(
        itemView: View,
        private val itemCancelBinding: ItemCancelBinding = ItemCancelBinding.bind(itemView)
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(cell: CancelCell) {
            itemCancelBinding.apply {
                tvCancel.setTitle(root.context.getString(R.string.cancel))
                // The listener is set again on every bind, so a recycled holder reports the cell
                // it shows now, not an earlier one.
                tvCancel.setOnClickListener {
                    onCellClickListner.onCellClick(cell)
                }
            }
        }
    }
}
