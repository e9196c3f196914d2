/*
 * Groups the reminder settings for each category; any category may be null when it is absent.
 */
package com.seltafen.repository.components

data class ReminderTag(
    val fitnessTag: ReminderFitnessTag?,
    val measurementTag: ReminderMeasurementTag?,
    val checkInTag: ReminderCheckInTag?,
    val nutritionTag: ReminderNutritionTag?,
    val waterTag: ReminderWaterTag?,
)
