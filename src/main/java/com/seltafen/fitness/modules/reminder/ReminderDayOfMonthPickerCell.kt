/*
 * Picker cell holding a name, the day options offered and the selected option, which can be
 * reassigned.
 */
package com.seltafen.fitness.modules.reminder

data class ReminderDayOfMonthPickerCell(
    val name: String,
    val list: List<ReminderDayPickerCell>,
    var selectedItem: ReminderDayPickerCell
) : ReminderCell
