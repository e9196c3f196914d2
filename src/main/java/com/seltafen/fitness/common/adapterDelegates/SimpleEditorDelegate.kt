/*
 * Provides a form row with one editable text field. Text typed into it is written back into its
 * SimpleEditorCell and reported through an optional FormCellListener. The delegate routes
 * SimpleEditorCell items to the view holder. Each bind restyles the field from the cell (hint,
 * line limits, separator, error colors), loads the cell's value, and then attaches a fresh
 * TextWatcher. Watchers from earlier binds stay attached to the reused field, so the view's tag
 * decides which watcher acts.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ItemSimpleEditorBinding
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.layoutCells.SimpleEditorCell
import com.seltafen.fitness.ui.extension.toggleVisibility
import com.seltafen.fitness.ui.genericDelegates.FormCellListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class SimpleEditorDelegate(private val clickListener: FormCellListener?) :
    AbsListItemAdapterDelegate<SimpleEditorCell, Cell, SimpleEditorDelegate.CellViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): CellViewHolder {
        return CellViewHolder(
            ItemSimpleEditorBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is SimpleEditorCell
    }

    override fun onBindViewHolder(
        item: SimpleEditorCell, holder: CellViewHolder, payloads: MutableList<Any>
    ) {

        holder.bind(item, clickListener)
    }

    class CellViewHolder(val binding: ItemSimpleEditorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            userInputCell: SimpleEditorCell, clickListener: FormCellListener?
        ): TextWatcher {


            binding.apply {
                root.setBackgroundColor(Colors.bg.card)
                etValue.setBackgroundColor(Colors.bg.card)
                separatorView.toggleVisibility(!userInputCell.hideSeparator)
                etValue.hint = userInputCell.label
                etValue.minLines = userInputCell.minLines
                etValue.maxLines = userInputCell.maxLines
                // The tag marks which cell this view currently shows; watchers from earlier binds
                // compare against it and ignore changes meant for another cell. It is set before
                // the text, as setting the text fires those watchers.
                etValue.tag = userInputCell
                etValue.setContent(
                    TextContent(
                        userInputCell.value, Appearance.form.label, Colors.fg.primary
                    )
                )
                etValue.setHintTextColor(Colors.fg.light)
                // In the error state, both the separator and the hint turn red. Otherwise the
                // separator uses the normal stroke color and the hint keeps the light color set
                // just above.
                if (userInputCell.showError) {
                    separatorView.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context, R.color.colorRed
                        )
                    )
                    etValue.setHintTextColor(
                        ContextCompat.getColor(
                            itemView.context, R.color.colorRed
                        )
                    )
                } else {
                    separatorView.setBackgroundColor(Colors.strokes.regular)
                }
            }

            val textwatcher: TextWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    text: CharSequence?, p1: Int, p2: Int, p3: Int
                ) {
                }

                override fun onTextChanged(
                    text: CharSequence?, start: Int, before: Int, count: Int
                ) {

                    // Only the watcher whose cell matches the current tag acts. It stores the text
                    // in the cell, so a later rebind shows it, and then notifies the listener.
                    if (text != null && binding.etValue.tag == userInputCell) {
                        userInputCell.value = text.toString()
                        clickListener?.onTextChange(text.toString(), userInputCell)
                        // Typing restores the normal separator and hint colors. showError on the
                        // cell is not changed here, so the next bind paints the error state again.
                        if (userInputCell.showError) {
                            binding.separatorView.setBackgroundColor(
                                ContextCompat.getColor(
                                    itemView.context, R.color.bottom_view_color
                                )
                            )
                            binding.etValue.setHintTextColor(Colors.fg.light)
                        }
                    }
                }

                override fun afterTextChanged(p0: Editable?) {
                }
            }

            // This watcher is added only after setContent, so the text loaded by this bind does
            // not reach it. Earlier watchers still on the field do fire, and the tag check filters
            // them.
            binding.etValue.addTextChangedListener(textwatcher)

            return textwatcher
        }
    }
}
