/*
 * Holds the default time for fitness reminders as a plain string.
 */
package com.seltafen.repository.components

data class ReminderFitnessTag(
    val defaultTime: String,
)
