/*
 * An immutable list cell holding one weekday and its selection state.
 */
package com.seltafen.fitness.modules.reminder

data class ReminderWeekDayCell(val weekDay: ReminderWeekDay, val isSelected: Boolean) : ReminderCell
