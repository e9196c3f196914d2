/*
 * Draws one selectable grocery-mode row in a delegate-driven RecyclerView list and reports taps to
 * the caller. The adapter routes GroceryModeCell items here. The delegate inflates a view binding,
 * and onBindViewHolder passes the cell to the holder. The holder's compose then sets the title,
 * the date line and the selection icon from the cell's isSelected flag. No selection state is kept
 * here, so a change only shows once the list is rebound with updated cells.
 */
package com.seltafen.fitness.nutrition.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.grocery.GroceryModeCell
import com.seltafen.fitness.modules.grocery.model.GroceryViewModes
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.CellGroceryModeBinding
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * checkedCallback receives the tapped cell as it was when the row was last bound; deciding the new
 * selection is left to the caller.
 */
class GroceryModeDelegate(
    val checkedCallback: (GroceryModeCell) -> Unit
) : AbsListItemAdapterDelegate<GroceryModeCell, Cell, GroceryModeDelegate.GroceryModeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): GroceryModeViewHolder {
        // attachToParent is false because RecyclerView attaches item views itself.
        val viewBinding = CellGroceryModeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroceryModeViewHolder(viewBinding)
    }

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) = item is GroceryModeCell

    /**
     * Payloads are ignored, so every bind, partial or not, redraws the whole row.
     */
    override fun onBindViewHolder(
        item: GroceryModeCell,
        holder: GroceryModeViewHolder,
        payloads: MutableList<Any>
    ) = holder.bind(item)

    inner class GroceryModeViewHolder(viewBinding: CellGroceryModeBinding) :
        AppHolder<CellGroceryModeBinding, GroceryModeCell>(viewBinding) {

        // Dates arrive as yyyyMMdd strings. A single-day range shows one short date, or an empty
        // string when formatting returns null. A longer range shows a short start date, a dot
        // separator, then an end date that includes the year.
        private fun getDateString(item: GroceryModeCell): String {
            return if (item.startDate == item.endDate) {
                DateHelper.formatDate("yyyyMMdd", "dd MMM", item.startDate) ?: ""
            } else {
                DateHelper.formatDate("yyyyMMdd", "dd MMM", item.startDate) + " · " +
                        DateHelper.formatDate("yyyyMMdd", "dd MMM yyyy", item.endDate)
            }
        }

        override fun CellGroceryModeBinding.compose(item: GroceryModeCell) {
            bottomBorder.separator.setBackgroundColor(Colors.strokes.regular)
            tvMode.setContent(
                TextContent(
                    item.title,
                    if (item.isSelected) Appearance.list.titleHeavy else Appearance.list.title,
                    Colors.fg.primary
                )
            )
            // In CUSTOM_RANGE mode an empty startDate means no range has been chosen yet, so a
            // prompt string stands in for dates.
            val dateString = when (item.mode) {
                GroceryViewModes.CUSTOM_RANGE -> {
                    if (item.startDate.isEmpty()) {
                        root.context.getString(R.string.groceryListCustomWeekNavDesc)
                    } else {
                        getDateString(item)
                    }
                }
                else -> {
                    getDateString(item)
                }
            }
            tvRange.setContent(
                TextContent(
                    dateString,
                    if (item.isSelected) Appearance.list.subtitle else Appearance.list.unit,
                    Colors.fg.gray
                )
            )
            // Both branches set the image and the tint because recycled holders may still carry
            // the other state.
            if (item.isSelected) {
                ivSelection.setImageResource(R.drawable.ic_food_selected)
                ivSelection.imageTintList = ColorStateList.valueOf(Colors.toolbar)
            } else {
                ivSelection.setImageResource(R.drawable.unchecked_checkview)
                ivSelection.imageTintList = ColorStateList.valueOf(Colors.fg.dark)
            }
            // The listener is replaced on every bind so it captures this item rather than one from
            // an earlier binding of the same holder.
            clickArea.setSafeOnClickListener {
                checkedCallback.invoke(item)
            }
        }
    }
}
