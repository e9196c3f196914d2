/*
 * Reminder cell for one ReminderType with its name and changeable enabled and editable flags.
 * Because these flags are constructor properties, changing them also changes equals and hashCode.
 */
package com.seltafen.fitness.modules.reminder

import com.seltafen.repository.platform.data.domain.reminders.ReminderType

data class ReminderTypeCell(
    val reminderType: ReminderType,
    val typeName: String,
    var isEnabled: Boolean,
    var isEditable: Boolean,
    val isLast: Boolean
) : ReminderCell
