/*
 * Reminder cell for one day choice; printing it yields only its value text.
 */
package com.seltafen.fitness.modules.reminder

data class ReminderDayPickerCell(val key: Int, val value: String) : ReminderCell {
    override fun toString(): String {
        return value
    }

}
