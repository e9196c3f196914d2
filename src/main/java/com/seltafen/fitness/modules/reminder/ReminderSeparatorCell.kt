/*
 * Reminder cell for a separator, whose transparent flag defaults to true when omitted.
 */
package com.seltafen.fitness.modules.reminder

data class ReminderSeparatorCell(
    val transparent: Boolean = true
) : ReminderCell
