/*
 * Renders SimpleInfoCell items as label and value form rows in an AdapterDelegates-based
 * RecyclerView list. onCreateViewHolder inflates ItemSimpleInfoRowBinding, and onBindViewHolder
 * passes each cell with the delegate's FormCellListener to CellViewHolder.bind. bind writes the
 * label, with a red asterisk appended for required fields, the value text, the enabled state and
 * an optional drop-down arrow. It also sets a value click that reports the value's current text,
 * the cell and its adapter position.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemSimpleInfoRowBinding
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleInfoCell
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SimpleInfoDelegate(private val clickListener: FormCellListener?) :
    AbsListItemAdapterDelegate<SimpleInfoCell, Cell, SimpleInfoDelegate.CellViewHolder>() {
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is SimpleInfoCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CellViewHolder {
        return CellViewHolder(
            ItemSimpleInfoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(
        item: SimpleInfoCell,
        holder: CellViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item, clickListener)
    }

    class CellViewHolder(val binding: ItemSimpleInfoRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(userInputCell: SimpleInfoCell, clickListener: FormCellListener?) {
            binding.apply {
                root.setBackgroundColor(Colors.bg.card)
                // hideSeparator is inverted, so a cell that sets nothing for it keeps the default
                // and shows the separator when that default is false.
                separatorView.toggleVisibility(!userInputCell.hideSeparator)
                separatorView.setBackgroundColor(Colors.strokes.regular)
                // Only fields explicitly marked as not optional get the required marker
                if (userInputCell.isOptional == false) {
                    tvKeyName.setContents(
                        TextContent(
                            userInputCell.label,
                            Appearance.form.label,
                            Colors.fg.dark
                        ),
                        TextContent("*", Appearance.form.label, Colors.red)
                    )
                } else {
                    // Reached when isOptional is true or null, so the label is drawn without the
                    // asterisk.
                    tvKeyName.setContent(
                        TextContent(
                            userInputCell.label,
                            Appearance.form.label,
                            Colors.fg.dark
                        )
                    )
                }

                // Styled as an input field even though the row only shows the value.
                tvKeyValue.setContent(
                    TextContent(
                        userInputCell.value,
                        Appearance.input.field, Colors.fg.primary
                    )
                )
                // etEnabled only sets the enabled state of the value view; the click listener
                // below is still attached.
                tvKeyValue.isEnabled = userInputCell.etEnabled
                val drawable =
                    ContextCompat.getDrawable(root.context, R.drawable.ic_down_arrow)?.apply {
                        // SRC_IN keeps the arrow's shape and fills it with the toolbar color.
                        colorFilter = PorterDuffColorFilter(
                            Colors.toolbar,
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                // The arrow goes in the end (right) slot and is cleared with null when
                // hasDropDownSelector is false, so a recycled row does not keep it.
                tvKeyValue.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (!userInputCell.hasDropDownSelector) null else drawable,
                    null
                )
                // Unlike the header delegates, the first argument is the value's displayed text at
                // tap time, not a cell key, and adapterPosition is also read at tap time.
                tvKeyValue.setOnClickListener {
                    clickListener?.onItemClick(
                        tvKeyValue.text.toString(),
                        userInputCell,
                        adapterPosition
                    )
                }
            }
        }
    }
}
