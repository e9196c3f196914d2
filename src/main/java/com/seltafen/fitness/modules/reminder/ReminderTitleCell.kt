package com.seltafen.fitness.modules.reminder

/**
 * A section title row of the reminder screens.
 */
data class ReminderTitleCell(val title: String) : ReminderCell
