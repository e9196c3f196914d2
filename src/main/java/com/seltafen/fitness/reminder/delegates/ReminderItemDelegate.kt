/*
 * Renders one reminder-type row in a list adapter. The delegate claims `ReminderTypeCell` items
 * and inflates the row binding. The holder's `compose` then styles the row, writes the ON/OFF
 * label and picks an icon from the reminder type. A tap either hands the cell to the select
 * listener, when it is editable, or flips `isEnabled` in place and reports the changed cell to the
 * update listener.
 */
package com.seltafen.fitness.reminder.delegates

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.databinding.ItemReminderTypeBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.reminder.ReminderTypeCell
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener
import com.seltafen.fitness.ui.cell.OnCellUpdateListener
import com.seltafen.repository.platform.data.domain.reminders.ReminderType
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * `onCellSelectListener` receives taps on editable cells, and `onCellUpdateListener` receives
 * cells whose enabled flag was toggled by a tap.
 */
class ReminderItemDelegate(val onCellSelectListener: OnCellSelectListener, val onCellUpdateListener: OnCellUpdateListener) :
    AbsListItemAdapterDelegate<ReminderTypeCell, Cell, ReminderItemDelegate.CardAdapterViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is ReminderTypeCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): CardAdapterViewHolder {
        // The view is inflated with `attachToRoot` false because the RecyclerView attaches item
        // views itself.
        val binding = ItemReminderTypeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CardAdapterViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: ReminderTypeCell,
        holder: CardAdapterViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind restyles the whole row.
        holder.bind(item)
    }

    inner class CardAdapterViewHolder(binding: ItemReminderTypeBinding) :
        AppHolder<ItemReminderTypeBinding, ReminderTypeCell>(binding) {

        override fun ItemReminderTypeBinding.compose(item: ReminderTypeCell) {
            root.setBackgroundColor(Colors.bg.card)
            divider.setBackgroundColor(Colors.strokes.regular)
            dividerBottom.setBackgroundColor(Colors.strokes.regular)

            tvTitle.setContent(TextContent(item.typeName, Appearance.form.label, Colors.fg.primary))
            // The icon view is hidden for custom reminders, although the `when` below still
            // assigns it an image.
            Visibility(item.reminderType !is ReminderType.CustomReminder, ivIcon)
            // Exactly one divider is visible: the inner one on non-last rows and the bottom one on
            // the last row.
            Visibility(!item.isLast, divider)
            Visibility(item.isLast, dividerBottom)
            tvEnabled.setContent(
                TextContent(
                    if (item.isEnabled) {
                        // Alpha is set while the label text is chosen, so a disabled row shows
                        // "off" dimmed to 0.4 and an enabled row restores full opacity after
                        // recycling.
                        tvEnabled.alpha = 1.0f
                        itemView.context.keyToString("onCaps", R.string.onCaps)
                    } else {
                        tvEnabled.alpha = 0.4f
                        itemView.context.keyToString("offCaps", R.string.offCaps)
                    },
                    Font.body.infoHeavy,
                    if (item.isEnabled) Colors.fg.primary else Colors.fg.gray
                )
            )
            ivIcon.setColorFilter(Colors.fg.dark)

            // The `else` branch covers custom reminders and any other type, falling back to the
            // workout icon.
            ivIcon.setImageResource(
                when (item.reminderType) {
                    ReminderType.Workout -> R.drawable.ic_reminder_workout
                    ReminderType.Nutrition -> R.drawable.ic_reminder_food
                    ReminderType.CheckIn -> R.drawable.ic_reminder_check_in
                    ReminderType.Measurement -> R.drawable.ic_reminder_measurement
                    ReminderType.Water -> R.drawable.ic_reminder_water
                    else -> R.drawable.ic_reminder_workout
                }
            )

            // The listener is replaced on every bind and captures the current item, so a recycled
            // holder acts on the cell it now shows.
            itemView.setOnClickListener {
                if (item.isEditable) onCellSelectListener.onCellSelected(item) else onEnabledToggled(item)
            }

            // The arrow hints at the tap action: a right arrow where a tap opens the cell, a dual
            // arrow where a tap toggles it.
            if (item.isEditable) ivArrow.setImageResource(R.drawable.arrow_right) else ivArrow.setImageResource(
                R.drawable.ic_dual_arrow
            )
            ivArrow.imageTintList = ColorStateList.valueOf(Colors.iconTint)
        }

        private fun onEnabledToggled(cell: ReminderTypeCell) {
            // The cell is mutated in place, and the same instance goes to the listener. This
            // method redraws nothing, so the new ON/OFF label appears only when the row is bound
            // again.
            cell.isEnabled = !cell.isEnabled
            onCellUpdateListener.onCellUpdated(cell)
        }
    }
}
