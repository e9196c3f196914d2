/*
 * Renders SwitchCell items inside a RecyclerView list of mixed Cells through the adapter-delegates
 * library. isForViewType claims every SwitchCell, onCreateViewHolder inflates the switch layout
 * and hands it the constructor's callback, and each bind copies the cell's label, border flag and
 * switch state into the views. Every user toggle reports only the new checked state through that
 * one callback.
 */
package com.seltafen.fitness.ui.genericDelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellSwitchBinding
import com.seltafen.fitness.ui.genericCells.SwitchCell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SwitchCellDelegate(private val onClick: (Boolean) -> Unit) :
    AbsListItemAdapterDelegate<SwitchCell, Cell, SwitchCellDelegate.SwitchDelegateViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): SwitchDelegateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.cell_switch, parent, false)
        return SwitchDelegateViewHolder(view, onClick)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is SwitchCell
    }

    override fun onBindViewHolder(
        item: SwitchCell,
        holder: SwitchDelegateViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The binding is created once per holder from the inflated view and reused on every rebind of
     * a recycled row.
     */
    class SwitchDelegateViewHolder(
        itemView: View,
        private val clickListener: (Boolean) -> Unit,
        private val binding: CellSwitchBinding = CellSwitchBinding.bind(itemView)
    ) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(item: SwitchCell) {
            binding.tvKey.text = item.key
            // INVISIBLE rather than GONE keeps the border's space, so the row height is the same
            // with or without it.
            if (item.border)
                binding.bottomBorder.root.visibility = View.VISIBLE
            else
                binding.bottomBorder.root.visibility = View.INVISIBLE
            // The listener is detached before setting isChecked so that restoring a recycled row's
            // state does not fire the callback as if the user had toggled it.
            binding.swSwitch.setOnCheckedChangeListener(null)
            binding.swSwitch.isChecked = item.switchState
            // The callback gets the checked state but not the cell, so several switch rows bound
            // by one delegate all report through the same function.
            binding.swSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    clickListener(true)
                } else {
                    clickListener(false)
                }
            }
        }

    }

}
