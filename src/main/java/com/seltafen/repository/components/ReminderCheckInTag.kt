/*
 * Holds a default check-in reminder time and the recurrence modes offered.
 */
package com.seltafen.repository.components

data class ReminderCheckInTag(
    val defaultTime: String,
    val modes: List<RecurrenceMode>
)
