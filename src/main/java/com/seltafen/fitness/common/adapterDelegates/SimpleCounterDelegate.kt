/*
 * Shows a titled integer counter with minus and plus buttons as one row of a Cell list. The
 * delegate routes SimpleCounterCell items to its view holder. On each tap, the holder writes the
 * new value straight into the cell, reports it as text through the optional FormCellListener, and
 * calls updateButtons to redraw. Because the value lives in the cell, a rebind shows the last
 * count.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.ItemSimpleNumberCounterBinding
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleCounterCell
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SimpleCounterDelegate(private val clickListener: FormCellListener?) :
    AbsListItemAdapterDelegate<SimpleCounterCell, Cell, SimpleCounterDelegate.SimpleCounterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): SimpleCounterViewHolder {
        return SimpleCounterViewHolder(
            ItemSimpleNumberCounterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is SimpleCounterCell
    }

    override fun onBindViewHolder(
        item: SimpleCounterCell, holder: SimpleCounterViewHolder, payloads: MutableList<Any>
    ) {
        holder.bind(item, clickListener)
    }

    class SimpleCounterViewHolder(val binding: ItemSimpleNumberCounterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: SimpleCounterCell, clickListener: FormCellListener?
        ) {

            Visibility(item.title.isNullOrEmpty().not(), binding.tvKeyName)
            binding.parentLayout.setBackgroundColor(Colors.bg.card)
            binding.topView.setBackgroundColor(Colors.strokes.regular)
            binding.bottomView.setBackgroundColor(Colors.strokes.regular)

            binding.tvKeyName.text = item.title
            updateButtons(binding, item)

            // The listeners are replaced on every bind and capture the cell bound now, so a
            // recycled row changes only its current cell. A tap on a button already at its limit
            // does nothing.
            binding.ivCountMinus.setOnClickListener {
                if (item.value != item.minValue) {
                    item.value -= 1
                    clickListener?.onTextChange(item.value.toString(), item)
                    updateButtons(binding, item)
                }
            }

            binding.ivCountPlus.setOnClickListener {
                if (item.value != item.maxValue) {
                    item.value += 1
                    clickListener?.onTextChange(item.value.toString(), item)
                    updateButtons(binding, item)
                }
            }
        }

        private fun updateButtons(
            binding: ItemSimpleNumberCounterBinding, item: SimpleCounterCell
        ) {
            // A button sitting at its limit is dimmed to 0.2 alpha, and the other stays fully
            // opaque.
            binding.ivCountMinus.alpha = when (item.value) {
                item.minValue -> {
                    0.2f
                }

                else -> {
                    1.0f
                }

            }
            binding.ivCountPlus.alpha = when (item.value) {
                item.maxValue -> {
                    0.2f
                }

                else -> {
                    1.0f
                }

            }

            // An out-of-range value is reset to minValue and the method calls itself to redraw.
            // For example, with min 0, max 5 and value 7, the value becomes 0, the minus button
            // dims and the text shows 0.
            if (item.value !in item.minValue..item.maxValue) {
                item.value = item.minValue
                updateButtons(binding, item)
            }
            binding.tvCounter.text = item.value.toString()
        }
    }
}
