/*
 * Holds the default time for nutrition reminders as a plain string.
 */
package com.seltafen.repository.components

data class ReminderNutritionTag(
    val defaultTime: String,
)
