/*
 * Reminder cell pairing a named option list with its current selection, which can be reassigned.
 */
package com.seltafen.fitness.modules.reminder

data class ReminderModePickerCell(
    val name: String,
    val list: List<ReminderPickerCell>,
    var selectedItem: ReminderPickerCell
) : ReminderCell
