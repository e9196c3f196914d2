/*
 * Renders an AddMoreListReminderCell from a mixed Cell list as a card-coloured row that shows the
 * cell's name as a title. The adapter picks this delegate through isForViewType, inflates the row
 * in onCreateViewHolder, and binds each item in onBindViewHolder. Tapping the row passes the bound
 * cell to the supplied OnCellSelectListener, so the screen that owns the list decides what the tap
 * does.
 */
package com.seltafen.fitness.reminder.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.ItemReminderAddBinding
import com.seltafen.fitness.modules.reminder.AddMoreListReminderCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ReminderAddMoreDelegate(
    val onCellSelectListener: OnCellSelectListener,
) : AbsListItemAdapterDelegate<AddMoreListReminderCell, Cell, ReminderAddMoreDelegate.CardAdapterViewHolder>() {
    /**
     * Matches by type alone, so every AddMoreListReminderCell in the list goes to this delegate.
     */
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int,
    ): Boolean = item is AddMoreListReminderCell

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder = CardAdapterViewHolder(ItemReminderAddBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(
        item: AddMoreListReminderCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>,
    ) = holder.bind(item)

    inner class CardAdapterViewHolder(
        private val binding: ItemReminderAddBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AddMoreListReminderCell) =
            with(binding) {
                // Background and text are set on every bind, so a recycled row never keeps styling
                // from another item.
                root.setBackgroundColor(Colors.bg.card)
                tvTitle.setContent(
                    TextContent(
                        item.name,
                        Appearance.form.title,
                        Colors.fg.primary,
                    ),
                )

                // The listener is replaced on each bind, so a tap always reports the item
                // currently shown rather than one bound earlier to this recycled row.
                root.setOnClickListener {
                    onCellSelectListener.onCellSelected(item)
                }
            }
    }
}
