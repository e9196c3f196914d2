/*
 * Renders a ReminderTitleCell as a heading row that takes no input: a card-coloured background
 * with the cell's title in the form title style. The delegate takes no listeners, so nothing in
 * this row reports back to the adapter's owner.
 */
package com.seltafen.fitness.reminder.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemReminderTitleBinding
import com.seltafen.fitness.modules.reminder.ReminderTitleCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ReminderTitleDelegate() :
    AbsListItemAdapterDelegate<ReminderTitleCell, Cell, ReminderTitleDelegate.CardAdapterViewHolder>() {

    /**
     * Claims only ReminderTitleCell items, which the library then passes, already cast, into
     * onBindViewHolder.
     */
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int
    ): Boolean {
        return item is ReminderTitleCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        return CardAdapterViewHolder(
            ItemReminderTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Payloads are ignored; each bind redraws the background and the title in full.
     */
    override fun onBindViewHolder(
        item: ReminderTitleCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(binding: ItemReminderTitleBinding) :
        AppHolder<ItemReminderTitleBinding, ReminderTitleCell>(binding) {
        /**
         * Styled with Appearance.form.title rather than the form.label style that the switch rows
         * use.
         */
        override fun ItemReminderTitleBinding.compose(item: ReminderTitleCell) {
            root.setBackgroundColor(Colors.bg.card)
            tvTitle.setContent(
                TextContent(
                    item.title,
                    Appearance.form.title,
                    Colors.fg.primary
                )
            )
        }
    }
}
