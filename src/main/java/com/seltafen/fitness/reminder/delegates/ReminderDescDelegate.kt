/*
 * Shows a ReminderDescriptionCell as one gray label on the secondary background, using the
 * reminder title layout. The delegate claims cells of this type and inflates the binding, and the
 * holder's compose styles the row. It keeps no state and reports nothing.
 */
package com.seltafen.fitness.reminder.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemReminderTitleBinding
import com.seltafen.fitness.modules.reminder.ReminderDescriptionCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The explanatory text under a reminder's switch; it has no interaction.
 */
class ReminderDescDelegate :
    AbsListItemAdapterDelegate<ReminderDescriptionCell, Cell, ReminderDescDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is ReminderDescriptionCell

    /**
     * Inflated with attachToRoot false; the RecyclerView attaches the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder =
        CardAdapterViewHolder(ItemReminderTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Payloads are ignored; each bind composes the row again.
     */
    override fun onBindViewHolder(item: ReminderDescriptionCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(binding: ItemReminderTitleBinding) :
        AppHolder<ItemReminderTitleBinding, ReminderDescriptionCell>(binding) {
        override fun ItemReminderTitleBinding.compose(item: ReminderDescriptionCell) {
            // The secondary background sets the description apart from the card-coloured name and
            // picker rows.
            root.setBackgroundColor(Colors.bg.secondary)
            // Uses the form label style in gray, one step quieter than the primary-coloured
            // titles.
            tvTitle.setContent(TextContent(item.desc, Appearance.form.label, Colors.fg.gray))
        }
    }
}
