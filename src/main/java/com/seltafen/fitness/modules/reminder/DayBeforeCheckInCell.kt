/*
 * Reminder cell with one mutable flag; as a data class, changing enabled also changes its equality
 * and hash.
 */
package com.seltafen.fitness.modules.reminder

data class DayBeforeCheckInCell(
    var enabled: Boolean
) : ReminderCell
