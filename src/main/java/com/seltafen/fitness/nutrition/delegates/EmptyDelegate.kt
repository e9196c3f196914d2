/*
 * Shows an EmptyCell in a list of Cell items as a row whose only styled part is a bottom border.
 * isForViewType claims the cell and onCreateViewHolder inflates CellEmptyBinding. onBindViewHolder
 * hands the cell to the holder, whose compose shows or hides the border from showDivider and
 * colours it.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.grocery.EmptyCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellEmptyBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class EmptyDelegate : AbsListItemAdapterDelegate<EmptyCell, Cell, EmptyDelegate.GroceryFoodViewHolder>() {

    /**
     * Matching uses only the runtime type and ignores position and neighbours, so every EmptyCell
     * in the list goes to this delegate.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is EmptyCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): GroceryFoodViewHolder {
        // attachToParent is false because RecyclerView adds the row itself. Passing parent still
        // lets the root's layout params be resolved.
        val binding =
            CellEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroceryFoodViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: EmptyCell,
        holder: GroceryFoodViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class GroceryFoodViewHolder(binding: CellEmptyBinding) :
        AppHolder<CellEmptyBinding, EmptyCell>(binding) {

        /**
         * compose runs with the binding as receiver, so bottomBorder is used directly. The colour
         * is applied on every bind, whether or not the border is shown.
         */
        override fun CellEmptyBinding.compose(item: EmptyCell) {
            Visibility(item.showDivider, bottomBorder)
            bottomBorder.setBackgroundColor(Colors.strokes.regular)
        }
    }
}
