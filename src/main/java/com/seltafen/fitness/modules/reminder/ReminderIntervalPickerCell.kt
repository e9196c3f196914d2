/*
 * Reminder cell with a named option list and a reassignable selected option.
 */
package com.seltafen.fitness.modules.reminder

data class ReminderIntervalPickerCell(val name: String, val list: List<ReminderPickerCell>, var selectedItem: ReminderPickerCell) : ReminderCell
