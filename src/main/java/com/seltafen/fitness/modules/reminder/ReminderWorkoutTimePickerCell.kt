/*
 * A picker option pairing an integer key with display text; toString returns only the text.
 */
package com.seltafen.fitness.modules.reminder

data class ReminderWorkoutTimePickerCell(val key: Int, val value: String): ReminderCell {
    override fun toString(): String = value

}
