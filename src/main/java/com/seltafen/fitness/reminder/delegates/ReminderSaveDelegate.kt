/*
 * Renders a ReminderSaveCell as a centred, accented title row on the card background and sends
 * taps to the listener given to the constructor. The adapter calls isForViewType to pick this
 * delegate for save cells. It inflates one title layout per holder, and each bind passes the cell
 * to the holder's bind.
 */
package com.seltafen.fitness.reminder.delegates

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemReminderTitleBinding
import com.seltafen.fitness.modules.reminder.ReminderSaveCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * The save row of a reminder's detail screen; a tap is reported as the cell's selection.
 */
class ReminderSaveDelegate(val onCellSelectListener: OnCellSelectListener) :
    AbsListItemAdapterDelegate<ReminderSaveCell, Cell, ReminderSaveDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean =
        item is ReminderSaveCell

    /**
     * attachToParent is false because RecyclerView adds the view itself; the parent is passed so
     * that layout params from the XML resolve against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder =
        CardAdapterViewHolder(ItemReminderTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(item: ReminderSaveCell, holder: CardAdapterViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(binding: ItemReminderTitleBinding) :
        AppHolder<ItemReminderTitleBinding, ReminderSaveCell>(binding) {
        override fun ItemReminderTitleBinding.compose(item: ReminderSaveCell) {
            root.setBackgroundColor(Colors.bg.card)
            // Centring is applied in code on every bind rather than taken from the shared title
            // layout.
            tvTitle.gravity = Gravity.CENTER
            tvTitle.setContent(TextContent(item.title, Appearance.form.labelHeavy, Colors.tints.affirmativeAccent))
            // The listener is replaced on every bind with the current item. A recycled row
            // therefore reports the cell it now shows, not the one it was first bound to.
            root.setOnClickListener { onCellSelectListener.onCellSelected(item) }
        }
    }
}
