/*
 * Reminder header cell with its text, alarm and notification permission flags, banner visibility,
 * and back navigation enabled by default.
 */
package com.seltafen.fitness.modules.reminder

data class ReminderHeaderCell(
    val headerText: String,
    val alarmPermission : Boolean,
    val notificationPermission : Boolean,
    val showPermissionBanner : Boolean,
    val canGoBack: Boolean = true
) : ReminderCell
