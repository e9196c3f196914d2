/*
 * Renders an AddMoreDetailReminderCell from a mixed Cell list as a tappable row that shows the
 * cell's name in the heavy label style with the toolbar colour. The adapter picks it by type,
 * inflates the same item layout as the list-screen add-more row, and binds each item in
 * onBindViewHolder. Unlike that row, bind sets no background, so the row keeps whatever background
 * the layout defines. Tapping the row forwards the bound cell to the supplied
 * OnCellSelectListener.
 */
package com.seltafen.fitness.reminder.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.databinding.ItemReminderAddBinding
import com.seltafen.fitness.modules.reminder.AddMoreDetailReminderCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ReminderAddMoreInDetailDelegate(
    val onCellSelectListener: OnCellSelectListener,
) : AbsListItemAdapterDelegate<AddMoreDetailReminderCell, Cell, ReminderAddMoreInDetailDelegate.CardAdapterViewHolder>() {
    /**
     * Matches by type alone, so every AddMoreDetailReminderCell in the list goes to this delegate.
     */
    override fun isForViewType(
        item: Cell,
        items: MutableList<Cell>,
        position: Int,
    ): Boolean = item is AddMoreDetailReminderCell

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder = CardAdapterViewHolder(ItemReminderAddBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(
        item: AddMoreDetailReminderCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>,
    ) = holder.bind(item)

    inner class CardAdapterViewHolder(
        private val binding: ItemReminderAddBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AddMoreDetailReminderCell) =
            with(binding) {
                // Text and style are reapplied on each bind, so recycled rows show only the
                // current item's name.
                tvTitle.setContent(
                    TextContent(
                        item.name,
                        Appearance.form.labelHeavy,
                        Colors.toolbar,
                    ),
                )

                // The listener is reset on each bind, so the callback receives the cell currently
                // bound to this recycled row.
                this@CardAdapterViewHolder.binding.root.setOnClickListener {
                    onCellSelectListener.onCellSelected(item)
                }
            }
    }
}
