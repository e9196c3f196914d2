package com.seltafen.fitness.reminder.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemReminderEditableBinding
import com.seltafen.fitness.modules.reminder.ReminderDayOfMonthPickerCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The day of the month a monthly reminder falls on. A pick from the list becomes the cell's selectedItem and is reported.
 */
class ReminderDayOfMonthPickerDelegate(val onCellUpdateListener: OnCellUpdateListener) :
    AbsListItemAdapterDelegate<ReminderDayOfMonthPickerCell, Cell, ReminderDayOfMonthPickerDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is ReminderDayOfMonthPickerCell

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder =
        CardAdapterViewHolder(ItemReminderEditableBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(item: ReminderDayOfMonthPickerCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(binding: ItemReminderEditableBinding) :
        AppHolder<ItemReminderEditableBinding, ReminderDayOfMonthPickerCell>(binding) {
        override fun ItemReminderEditableBinding.compose(item: ReminderDayOfMonthPickerCell) {
            root.setBackgroundColor(Colors.bg.card)
            divider.setBackgroundColor(Colors.strokes.regular)
            reminderValueEt.visibility = View.GONE
            reminderNotationTv.visibility = View.GONE
            tvTitle.setContent(TextContent(item.name, Appearance.form.label, Colors.fg.primary))
            // The options show through their toString, which gives each one's label.
            reminderSpinner.onItemSelectedListener = null
            reminderSpinner.adapter =
                ArrayAdapter(root.context, android.R.layout.simple_spinner_dropdown_item, item.list)
            reminderSpinner.setSelection(item.list.indexOf(item.selectedItem).coerceAtLeast(0), false)
            reminderSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val selected = item.list.getOrNull(position) ?: return
                    if (selected != item.selectedItem) {
                        item.selectedItem = selected
                        onCellUpdateListener.onCellUpdated(item)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }
}
