/*
 * Binds day-of-week and time-of-day reminder cells into one row layout with a title, a value with
 * its unit, an optional checkbox and a divider. Taps that open a cell go to OnCellSelectListener,
 * and selection changes go to OnCellUpdateListener. A selectable TimeOfDayCell splits the row into
 * targets: the value opens the cell, and the title or the checkbox toggles selection. Any other
 * cell turns the whole row into one tap target. Each bind resets the listeners its branch uses, so
 * a recycled holder does not keep the ones from its previous cell.
 */
package com.seltafen.fitness.reminder.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemReminderTimeBinding
import com.seltafen.fitness.modules.reminder.DayOfWeekCell
import com.seltafen.fitness.modules.reminder.ReminderTimeCell
import com.seltafen.fitness.modules.reminder.TimeOfDayCell
import com.seltafen.fitness.modules.reminder.notation
import com.seltafen.fitness.modules.reminder.value
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ReminderTimeItemDelegate(
    val onCellSelectListener: OnCellSelectListener,
    val onCellUpdateListener: OnCellUpdateListener
) :
    AbsListItemAdapterDelegate<ReminderTimeCell, Cell, ReminderTimeItemDelegate.CardAdapterViewHolder>() {

    /**
     * Accepts two cell types; the library casts the item to ReminderTimeCell before
     * onBindViewHolder, so both are expected to be ReminderTimeCell subtypes.
     */
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        return (item is DayOfWeekCell) || (item is TimeOfDayCell);
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        return CardAdapterViewHolder(
            ItemReminderTimeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        item: ReminderTimeCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(binding: ItemReminderTimeBinding) :
        AppHolder<ItemReminderTimeBinding, ReminderTimeCell>(binding) {
        override fun ItemReminderTimeBinding.compose(item: ReminderTimeCell) {
            root.setBackgroundColor(Colors.bg.card)

            tvTitle.setContent(TextContent(item.name, Appearance.form.label, Colors.fg.primary))

            // Shown in place of the value when item.value() returns null, so an unset reminder
            // reads as an "add" prompt.
            val defaultValue = root.context.getString(R.string.add)

            // Value and unit are drawn as two styled runs; a null notation leaves the unit run
            // empty.
            reminderValueTv.setContents(
                TextContent(
                    item.value() ?: defaultValue, Appearance.form.value, Colors.fg.primary
                ),
                TextContent(
                    item.notation(root.context) ?: "", Appearance.form.unit, Colors.fg.dark
                ),
            )
            Visibility(!item.isLast, divider)
            Visibility(item.selectable, checkBox)

            // Cleared before isChecked is set, so the previous cell's listener cannot send an
            // update carrying a copy of that old cell.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.isSelected

            if (item.selectable && item is TimeOfDayCell) {
                reminderValueTv.setOnClickListener {
                    onCellSelectListener.onCellSelected(item)
                }

                // Tapping the title flips the checkbox, which fires the checked-change listener
                // below and so reports the update.
                tvTitle.setOnClickListener {
                    checkBox.isChecked = !checkBox.isChecked
                }

                checkBox.setOnClickListener(null)
                root.setOnClickListener(null)

                // Reports a copy with isSelected changed instead of mutating item, so the bound
                // cell keeps its old value until the list is rebound.
                checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    onCellUpdateListener.onCellUpdated(item.copy(isSelected = isChecked))
                }

            } else {
                checkBox.setOnClickListener(null)
                checkBox.setOnCheckedChangeListener(null)
                reminderValueTv.setOnClickListener(null)
                // setOnClickListener(null) leaves a view clickable, and a clickable child would
                // take the tap; clearing isClickable lets taps on the value and the title reach
                // root's listener.
                reminderValueTv.isClickable = false
                tvTitle.setOnClickListener(null)
                tvTitle.isClickable = false
                // The whole row becomes the tap target here; the selectable branch clears root's
                // click listener, so a recycled holder does not keep it there.
                root.setOnClickListener {
                    onCellSelectListener.onCellSelected(item)
                }
            }
        }
    }
}
