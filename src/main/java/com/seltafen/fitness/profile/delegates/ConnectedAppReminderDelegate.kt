/*
 * Renders the profile-list row that holds the workout reminder switch. The adapter delegate claims
 * ConnectedAppReminderCell items, inflates the row binding and passes the click callback into the
 * holder. The holder's compose sets theme colours, both labels and the switch state from the cell.
 * Toggling the switch or tapping the row calls the callback with the bound cell. The switch's new
 * checked state is never written back to the cell here, so the caller must supply an updated cell
 * to change what is shown.
 */
package com.seltafen.fitness.profile.delegates

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.seltafen.fitness.R
import com.seltafen.fitness.common.recycler.AppHolder
import com.seltafen.fitness.modules.profile.cell.ConnectedAppReminderCell
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.databinding.ItemConnectedAppReminderBinding
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ConnectedAppReminderDelegate(private val setOnCellClick: (ConnectedAppReminderCell) -> Unit) : AbsListItemAdapterDelegate<ConnectedAppReminderCell, Cell, ConnectedAppReminderDelegate.ConnectedAppViewHolder>() {

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        // Only ConnectedAppReminderCell instances match; every other Cell in the list is left for
        // the adapter's other delegates.
        return item is ConnectedAppReminderCell
    }

    override fun onCreateViewHolder(parent: ViewGroup): ConnectedAppViewHolder {
        return ConnectedAppViewHolder(
            ItemConnectedAppReminderBinding.inflate(LayoutInflater.from(parent.context), parent,
                false), setOnCellClick
        )
    }

    override fun onBindViewHolder(
        item: ConnectedAppReminderCell,
        holder: ConnectedAppViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    class ConnectedAppViewHolder(
        binding: ItemConnectedAppReminderBinding,
        private val setOnCellClick: (ConnectedAppReminderCell) -> Unit
    ) :
        AppHolder<ItemConnectedAppReminderBinding, ConnectedAppReminderCell>(binding) {

        override fun ItemConnectedAppReminderBinding.compose(item: ConnectedAppReminderCell) {
            root.setBackgroundColor(Colors.bg.card)
            val toggleLabel = root.context.getString(R.string.workoutReminderSwitchTitle)
            tvName.setContent(TextContent(toggleLabel, Appearance.profile.title, Colors.fg.primary))
            val infoLabel = root.context.getString(R.string.workoutReminderSwitchDescription)
            tvInfo.setContent(TextContent(infoLabel, Appearance.profile.detail, Colors.fg.gray))
            swSwitch.thumbTintList = ColorStateList.valueOf(Color.WHITE)
            // The track colour follows item.reminderEnabled, not the switch's live checked state,
            // so after a toggle it changes only on the next bind.
            swSwitch.trackTintList =
                if (item.reminderEnabled) ColorStateList.valueOf(Colors.tints.affirmativeAccent) else ColorStateList.valueOf(
                    Colors.bg.translucent
                )
            // The old listener is removed before isChecked is set, so restoring state on a
            // recycled holder does not fire the callback for the cell it showed before or for the
            // current one.
            swSwitch.setOnCheckedChangeListener(null)
            swSwitch.isChecked = item.reminderEnabled
            // The new checked value is ignored, and the callback always gets the cell as it was
            // bound.
            swSwitch.setOnCheckedChangeListener { _, _ ->
                setOnCellClick(item)
            }
            // Tapping anywhere on the row toggles the switch
            parentLayout.setOnClickListener {
                // performClick toggles the switch, which fires the checked-change listener above,
                // so row taps and switch taps reach the same callback.
                swSwitch.performClick()
            }
        }
    }

}
