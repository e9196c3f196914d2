/*
 * Interval row for reminder timing: it carries the shared ReminderTimeCell display and selection
 * fields, a mode, a mutable intervalValue, a maxCount and the frequency options offered.
 */
package com.seltafen.fitness.modules.reminder

import com.seltafen.repository.platform.data.domain.reminders.ModeKey

data class DayIntervalCell(
    override val name: String,
    override var value: String,
    override var isLast: Boolean = false,
    override val selectable: Boolean = false,
    override var isSelected: Boolean = false,
    val mode: ModeKey,
    var intervalValue: Int,
    val maxCount: Int,
    val frequencies: List<DayFrequencyPickerCell>
) : ReminderTimeCell
