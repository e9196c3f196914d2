/*
 * Holds water reminder frequencies, default from/to strings and a maximum reminder count.
 */
package com.seltafen.repository.components

data class ReminderWaterTag(
    val defaultFrequency: Int,
    val frequencies: List<Double>,
    val defaultFrom: String,
    val defaultTo: String,
    val maxReminders: Int
)
