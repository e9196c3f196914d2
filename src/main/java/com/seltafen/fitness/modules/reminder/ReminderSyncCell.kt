/*
 * Reminder cell with a fixed title and a checked state that can be toggled in place.
 */
package com.seltafen.fitness.modules.reminder

data class ReminderSyncCell(
    val title: String,
    var isChecked: Boolean
) : ReminderCell
