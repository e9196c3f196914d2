package com.seltafen.fitness.modules.reminder

/**
 * The "add more" row of the reminder list; [name] is its label.
 */
data class AddMoreListReminderCell(val name: String) : ReminderCell
