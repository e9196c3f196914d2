/*
 * Shows each GroupClassSlotCell as a row with one date (day number, short month and short weekday)
 * next to a nested list built from the cell's slotList. The delegate matches items by type and
 * inflates the row. It then passes each cell to the holder's compose, which styles the row, parses
 * the cell's time text into a date and creates a GroupClassSlotsTimeAdapter for the slots. The
 * onItemSelected callback given to the constructor is handed to every time adapter, so slot
 * selections reach whoever created the delegate.
 */
package com.seltafen.fitness.groupClasses.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.groupClasses.adapter.GroupClassSlotsTimeAdapter
import com.seltafen.fitness.modules.groupClasses.GroupClassSlotCell
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.format
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ItemGroupClassSlotsDateBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class GroupClassSlotsDateDelegate(
    val onItemSelected: (slot: GroupClassSlotCell) -> Unit
) : AbsListItemAdapterDelegate<GroupClassSlotCell, Cell, GroupClassSlotsDateDelegate.GroupClassSlotsViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is GroupClassSlotCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): GroupClassSlotsViewHolder {
        return GroupClassSlotsViewHolder(
            ItemGroupClassSlotsDateBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        item: GroupClassSlotCell,
        holder: GroupClassSlotsViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    /**
     * The holder is declared inner so that compose can read the outer delegate's onItemSelected.
     */
    inner class GroupClassSlotsViewHolder(val binding: ItemGroupClassSlotsDateBinding) :
        AppHolder<ItemGroupClassSlotsDateBinding, GroupClassSlotCell>(binding) {
        /**
         * This runs as an extension on the binding, so the row's views are reached by their names
         * directly.
         */
        override fun ItemGroupClassSlotsDateBinding.compose(item: GroupClassSlotCell) {
            container.setBackgroundColor(Colors.bg.cell)
            clInnerView.setBackgroundColor(Colors.bg.translucent)
            // The vertical line gets the theme value as its width and the horizontal line gets it
            // as its height, so both are drawn at the same separator thickness.
            viewVerticalLine.layoutParams.width = Theme.sepWidth
            viewVerticalLine.setBackgroundColor(Colors.bg.separator)
            viewHorizontalLine.layoutParams.height = Theme.sepWidth
            viewHorizontalLine.setBackgroundColor(Colors.bg.separator)

            // The time text must match the pattern of day, short month, year and full weekday; a
            // null time is passed as an empty string.
            val date = DateHelper.getDate(item.time.orEmpty(), "dd MMM yyyy EEEE").time
            // The day number, in a monospaced heavy font, and the short month, in a lighter title
            // font, share one text view through setContents.
            tvDate.setContents(
                TextContent(
                    content = format(date, "dd"),
                    font = Appearance.list.titleHeavy.monospaced(),
                    color = Colors.fg.primary
                ),
                TextContent(
                    content = format(date, "MMM"),
                    font = Appearance.list.title,
                    color = Colors.fg.dark
                )
            )
            tvDay.setContent(
                TextContent(
                    content = format(date, "EEE"),
                    font = Appearance.list.unit,
                    color = Colors.fg.gray
                )
            )
            val list = item.slotList
            // A new time adapter is created on every bind and is given the full slot list.
            list?.let { slotList ->
                rvTimeList.adapter = GroupClassSlotsTimeAdapter(onItemSelected).apply {
                    updateItems(slotList)
                }
            }
        }
    }
}
