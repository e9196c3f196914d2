/*
 * Holds a default measurement reminder time and its selectable recurrence modes.
 */
package com.seltafen.repository.components

data class ReminderMeasurementTag(
    val defaultTime: String,
    val modes: List<RecurrenceMode>
)
