package com.seltafen.fitness.modules.reminder

/**
 * The save button closing a reminder's detail screen; [title] is its label.
 */
data class ReminderSaveCell(val title: String) : ReminderCell
