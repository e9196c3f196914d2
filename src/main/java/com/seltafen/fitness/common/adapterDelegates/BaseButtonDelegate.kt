/*
 * Renders BaseButtonCell items of a mixed Cell list as a single button row. onCreateViewHolder
 * inflates the layout and passes the constructor's callback to the holder, and isForViewType
 * claims only BaseButtonCell items. onBindViewHolder ignores payloads and always fully rebinds.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.SingleButtonDelegateBinding
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.genericCells.BaseButtonCell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class BaseButtonDelegate(private val onClick: (Cell) -> Unit) :
    AbsListItemAdapterDelegate<BaseButtonCell, Cell, BaseButtonDelegate.BaseButtonViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): BaseButtonViewHolder {
        return BaseButtonViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.single_button_delegate, parent, false), onClick
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is BaseButtonCell
    }

    override fun onBindViewHolder(
        item: BaseButtonCell,
        holder: BaseButtonViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    class BaseButtonViewHolder(
        itemView: View,
        private val onClick: (Cell) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: BaseButtonCell) {
            // The view binding is looked up again from the already inflated itemView on every bind
            // rather than being kept in the holder.
            val binding = SingleButtonDelegateBinding.bind(itemView)
            binding.button.setTitle(item.buttonText)
            // Setting the listener replaces the one from an earlier bind, so a recycled holder
            // reports only the cell it currently shows.
            binding.button.setOnClickListener {
                onClick(item)
            }
        }

    }

}
