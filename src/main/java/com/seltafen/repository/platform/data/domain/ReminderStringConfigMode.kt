package com.seltafen.repository.platform.data.domain

/**
 * Defines the mode of operation for a configuration to draw the reminder title string value
 * provided states are using the workouts assigned
 */
sealed class ReminderStringConfigMode(val mode: String) {

    companion object {
        /**
         * Matches on the stored mode string; null or any unknown value yields FitnessNone instead
         * of failing.
         */
        fun fromMode(mode: String?): ReminderStringConfigMode {
            return when (mode) {
                FitnessName.mode -> FitnessName
                FitnessSubType.mode -> FitnessSubType
                else -> {
                    // default
                    FitnessNone
                }
            }
        }
    }

    object FitnessName : ReminderStringConfigMode("name")

    object FitnessSubType : ReminderStringConfigMode("subtype")

    object FitnessNone : ReminderStringConfigMode("none")
}
