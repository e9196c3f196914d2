/*
 * Renders a header row in a RecyclerView list of Cell items, for items that are
 * GroceryDiffDayAltHeaderCell. The delegate claims such items by type, inflates the row binding
 * and hands each item to its holder. The holder's compose writes a single title line built from
 * the item's date and optional category.
 */
package com.seltafen.fitness.nutrition.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.grocery.GroceryDiffDayAltHeaderCell
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellGroceryDiffDayAltHeaderBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class GroceryDiffDayAltHeaderDelegate :
    AbsListItemAdapterDelegate<GroceryDiffDayAltHeaderCell, Cell, GroceryDiffDayAltHeaderDelegate.GroceryFoodViewHolder>() {

    /**
     * Only the item's type decides the match; the list and position are not consulted.
     */
    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is GroceryDiffDayAltHeaderCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): GroceryFoodViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view to its parent itself.
        return GroceryFoodViewHolder(
            CellGroceryDiffDayAltHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(item: GroceryDiffDayAltHeaderCell, holder: GroceryFoodViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class GroceryFoodViewHolder(binding: CellGroceryDiffDayAltHeaderBinding) :
        AppHolder<CellGroceryDiffDayAltHeaderBinding, GroceryDiffDayAltHeaderCell>(binding) {

        override fun CellGroceryDiffDayAltHeaderBinding.compose(
            item: GroceryDiffDayAltHeaderCell
        ) {
            // The date goes to DateHelper.formatDate along with the patterns yyyyMMdd and dd MMM
            // yyyy. A non-empty category is appended after a middle dot, so category "Produce"
            // adds " · Produce", while an empty category adds nothing.
            tvTitle.setContent(TextContent((DateHelper.formatDate("yyyyMMdd","dd MMM yyyy",item.date)+(if (item.category.isEmpty()) "" else " · ${item.category}")), Appearance.form.title, Colors.fg.primary))
        }

    }
}
