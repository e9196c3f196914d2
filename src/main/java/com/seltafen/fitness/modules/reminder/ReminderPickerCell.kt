/*
 * Picker option that ties a name and a mode string to a ReminderType.
 */
package com.seltafen.fitness.modules.reminder

import com.seltafen.repository.platform.data.domain.reminders.ReminderType

data class ReminderPickerCell(
    val name: String,
    val mode: String,
    val reminderType: ReminderType
) : ReminderCell {
    /**
     * Returns only name, so any string conversion of the option shows just its name.
     */
    override fun toString(): String {
        return name
    }
}
