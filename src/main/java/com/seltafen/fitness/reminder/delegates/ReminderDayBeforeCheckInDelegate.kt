/*
 * Renders a DayBeforeCheckInCell as a card-coloured row holding a labelled switch that shows
 * whether the cell is enabled. The adapter picks the delegate by type, inflates the row, and hands
 * each item to the holder's bind. The holder's compose sets the label, the checked state, and a
 * thumb tint that depends on that state. The OnCellUpdateListener is stored but is not called
 * anywhere in this file.
 */
package com.seltafen.fitness.reminder.delegates

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemReminderDayBeforeCheckinBinding
import com.seltafen.fitness.modules.reminder.DayBeforeCheckInCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ReminderDayBeforeCheckInDelegate(
    val onCellUpdateListener: OnCellUpdateListener,
) : AbsListItemAdapterDelegate<DayBeforeCheckInCell, Cell, ReminderDayBeforeCheckInDelegate.CardAdapterViewHolder>() {
    /**
     * Matches by type alone, so every DayBeforeCheckInCell in the list goes to this delegate.
     */
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int,
    ): Boolean = item is DayBeforeCheckInCell

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder =
        CardAdapterViewHolder(
            ItemReminderDayBeforeCheckinBinding.inflate(
                LayoutInflater.from(
                    parent.context,
                ),
                parent,
                false,
            ),
        )

    override fun onBindViewHolder(
        item: DayBeforeCheckInCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>,
    ) = holder.bind(item)

    inner class CardAdapterViewHolder(
        binding: ItemReminderDayBeforeCheckinBinding,
    ) : AppHolder<ItemReminderDayBeforeCheckinBinding, DayBeforeCheckInCell>(binding) {
        override fun ItemReminderDayBeforeCheckinBinding.compose(
            cell: DayBeforeCheckInCell,
        ) {
            // Every visual property is set on each compose, so a recycled switch carries no state
            // over from an earlier cell.
            root.setBackgroundColor(Colors.bg.card)
            reminderSwitch.setContent(TextContent(root.context.getString(R.string.sync),
                Appearance.form.label,
                Colors.fg.primary))
            // The checked state comes only from cell.enabled at bind time.
            reminderSwitch.isChecked = cell.enabled
            // The tint is read from isChecked just after the line above sets it, so swapping these
            // two lines would tint from the previous cell's state; checked gives the icon tint
            // colour, unchecked gives white.
            reminderSwitch.thumbTintList = if(reminderSwitch.isChecked) ColorStateList.valueOf(Colors.iconTint) else ColorStateList.valueOf(Color.WHITE)
            // Assigns a no-op click handler, which also replaces any handler left from an earlier
            // bind; the thumb tint is only recalculated when the row is bound again.
            reminderSwitch.setOnClickListener {}
        }
    }
}
