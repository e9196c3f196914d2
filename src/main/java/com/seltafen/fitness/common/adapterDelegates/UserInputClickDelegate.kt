/*
 * Renders `UserInputClickCell` rows in a RecyclerView built from AdapterDelegates. The adapter
 * calls `isForViewType` to pick this delegate, `onCreateViewHolder` to inflate the list-display
 * layout, and `onBindViewHolder` to hand the cell and the delegate's `onClick` callback to the
 * holder. The holder styles the key and value texts and shows or hides the bottom border. It also
 * routes taps on the value view back to `onClick` with the bound cell.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellListDisplayBinding
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.genericCells.UserInputClickCell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class UserInputClickDelegate(
    val onClick: (Cell) -> Unit
) : AbsListItemAdapterDelegate<UserInputClickCell, Cell, UserInputClickDelegate.UserInputClickViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): UserInputClickViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_list_display, parent, false)
        return UserInputClickViewHolder(view)
    }

    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int,
    ): Boolean {
        // The adapter casts the item to `UserInputClickCell` before calling `onBindViewHolder`, so
        // that cast holds only because this check matches that type and no other.
        return item is UserInputClickCell
    }

    override fun onBindViewHolder(
        item: UserInputClickCell,
        holder: UserInputClickViewHolder,
        payloads: MutableList<Any>,
    ) {
        // Payloads are ignored, so every bind, partial updates included, restyles the whole row.
        holder.bind(item, onClick)
    }


    class UserInputClickViewHolder(
        itemView: View,
        val binding: CellListDisplayBinding = CellListDisplayBinding.bind(itemView),
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            item: UserInputClickCell,
            onClick: (Cell) -> Unit
        ) {
            // Colours and texts are set on every bind because holders are reused for other cells.
            binding.root.setBackgroundColor(Colors.bg.card)
            binding.tvKey.setContent(
                TextContent(
                    text = item.key,
                    font = Appearance.form.label,
                    color = Colors.fg.dark
                )
            )

            binding.tvValue.setContent(
                TextContent(
                    text = item.value,
                    font = Appearance.input.field,
                    color = Colors.input
                )
            )

            binding.bottomBorder.separator.setBackgroundColor(Colors.strokes.regular)
            if (item.border) {
                binding.bottomBorder.root.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the border's space in the layout, so rows keep the same height
                // whether or not the border shows.
                binding.bottomBorder.root.visibility = View.INVISIBLE
            }

            // The listener is replaced on each bind, so a reused holder reports the cell it now
            // shows, not one it showed before.
            binding.tvValue.setSafeOnClickListener { onClick(item) }
        }
    }
}
