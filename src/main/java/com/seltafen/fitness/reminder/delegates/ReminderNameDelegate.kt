/*
 * Shows a ReminderTypeCell as a title row on the card background. The holder's compose hides the
 * arrow, icon and enabled label, and shows the bottom divider only on the last cell. On an
 * editable cell, a row tap flips isEnabled on the cell and reports the cell to the listener.
 */
package com.seltafen.fitness.reminder.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemReminderTypeBinding
import com.seltafen.fitness.modules.reminder.ReminderTypeCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The reminder's name on its detail screen; a tap turns the reminder on or off and reports it.
 */
class ReminderNameDelegate(val onCellUpdateListener: OnCellUpdateListener) :
    AbsListItemAdapterDelegate<ReminderTypeCell, Cell, ReminderNameDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is ReminderTypeCell

    /**
     * Inflated with attachToRoot false; the RecyclerView adds the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder =
        CardAdapterViewHolder(ItemReminderTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Payloads are ignored; each bind composes the whole row.
     */
    override fun onBindViewHolder(item: ReminderTypeCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(binding: ItemReminderTypeBinding) :
        AppHolder<ItemReminderTypeBinding, ReminderTypeCell>(binding) {
        override fun ItemReminderTypeBinding.compose(item: ReminderTypeCell) {
            root.setBackgroundColor(Colors.bg.card)
            divider.setBackgroundColor(Colors.strokes.regular)
            // Only the cell marked isLast draws the bottom divider.
            dividerBottom.visibility = if (item.isLast) View.VISIBLE else View.GONE
            // The arrow, icon and enabled label of this layout stay hidden, so the row shows only
            // the title.
            ivArrow.visibility = View.GONE
            ivIcon.visibility = View.GONE
            tvTitle.setContent(TextContent(item.typeName, Appearance.form.title, Colors.fg.primary))
            tvEnabled.visibility = View.GONE
            // A non-editable cell gets a null listener, which clears any listener a recycled
            // holder kept from an editable cell.
            if (item.isEditable) {
                root.setOnClickListener {
                    // The flip happens on the cell before reporting, so the listener sees the new
                    // state. For example, a reminder with isEnabled false is reported with
                    // isEnabled true.
                    item.isEnabled = !item.isEnabled
                    onCellUpdateListener.onCellUpdated(item)
                }
            } else root.setOnClickListener(null)
        }
    }
}
