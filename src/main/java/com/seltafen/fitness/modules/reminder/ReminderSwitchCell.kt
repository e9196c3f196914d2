/*
 * Reminder cell with a fixed title and an enabled flag that can be changed in place.
 */
package com.seltafen.fitness.modules.reminder

data class ReminderSwitchCell(
    val title: String,
    var enabled: Boolean
) : ReminderCell
