/*
 * Immutable holder pairing a reminder cell's name with the category strings selected for it.
 */
package com.seltafen.fitness.modules.reminder

data class AddMoreDetailReminderCell(
    val name: String,
    val selectedCategories: List<String>
) : ReminderCell
