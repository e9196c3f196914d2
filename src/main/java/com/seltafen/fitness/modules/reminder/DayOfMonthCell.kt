/*
 * Reminder time row for one day of the month, identified by dayIndex alongside the shared display
 * and selection fields.
 */
package com.seltafen.fitness.modules.reminder

data class DayOfMonthCell(
    override val name: String,
    override var value: String,
    override var isLast: Boolean = false,
    override val selectable: Boolean = false,
    override var isSelected: Boolean = false,
    val dayIndex: Int
) : ReminderTimeCell
