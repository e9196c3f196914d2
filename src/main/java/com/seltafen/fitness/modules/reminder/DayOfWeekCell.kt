/*
 * Reminder time row for a weekday, identified by a mutable dayOfWeekKey string alongside the
 * shared display and selection fields.
 */
package com.seltafen.fitness.modules.reminder

data class DayOfWeekCell(
    override val name: String,
    override var value: String,
    override var isLast: Boolean = false,
    override val selectable: Boolean = false,
    override var isSelected: Boolean = false,
    var dayOfWeekKey: String
) : ReminderTimeCell
