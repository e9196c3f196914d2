/*
 * Renders `UserInputSeparatorCell` rows as a thin coloured line in a RecyclerView built from
 * AdapterDelegates. The adapter routes matching cells here through `isForViewType` and inflates
 * the separator layout once per holder. On each bind the holder colours the line and sets its left
 * margin from the cell's `fullWidth` flag.
 */
package com.seltafen.fitness.common.adapterDelegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellFormSeperatorBinding
import com.seltafen.fitness.ui.genericCells.UserInputSeparatorCell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class UserInputSeparatorDelegate :
    AbsListItemAdapterDelegate<UserInputSeparatorCell, Cell, UserInputSeparatorDelegate.UserInputSeparatorDelegateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): UserInputSeparatorDelegateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_form_seperator, parent, false)
        return UserInputSeparatorDelegateViewHolder(view)
    }

    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>, position: Int
    ): Boolean {
        // This check is what makes the typed `item` in `onBindViewHolder` valid, because only
        // `UserInputSeparatorCell` items reach it.
        return item is UserInputSeparatorCell
    }

    override fun onBindViewHolder(
        item: UserInputSeparatorCell,
        holder: UserInputSeparatorDelegateViewHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item)
    }


    class UserInputSeparatorDelegateViewHolder(
        itemView: View,
        private val binding: CellFormSeperatorBinding = CellFormSeperatorBinding.bind(itemView),
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: UserInputSeparatorCell) {
            binding.viewSeparator.setBackgroundColor(Colors.strokes.regular)
            // The cast requires the separator's parent in `cell_form_seperator` to be a
            // ConstraintLayout, or it throws ClassCastException. The params object is changed in
            // place.
            val constraintLayoutParam = binding.viewSeparator.layoutParams as ConstraintLayout.LayoutParams
            if (!item.fullWidth) {
                // A cell that is not full width gets a 15 dp left inset, converted to pixels for
                // the device. The other margins stay zero.
                constraintLayoutParam.setMargins(
                    itemView.context.dipToPixels(15F),
                    0, 0, 0
                )
            } else {
                // This reset is needed because a reused holder may still carry the 15 dp inset
                // from an earlier cell.
                constraintLayoutParam.setMargins(0, 0, 0, 0)
            }
        }
    }
}
