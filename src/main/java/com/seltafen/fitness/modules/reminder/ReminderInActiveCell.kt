/*
 * Reminder cell holding an unchangeable title and description text pair.
 */
package com.seltafen.fitness.modules.reminder

data class ReminderInActiveCell(
    val title: String, val desc: String
) : ReminderCell
