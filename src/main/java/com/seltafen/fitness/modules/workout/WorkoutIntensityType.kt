package com.seltafen.fitness.modules.workout

/**
 * Intensity level, where each constant carries the lowercase string used as its key.
 */
enum class WorkoutIntensityType(val value: String) {

    LOW("low"),
    MODERATE("moderate"),
    HIGH("high");

    companion object {
        /**
         *
         * Gets enum from value
         *
         * @param key Enum value
         *
         * @return Matched enum from value
         *
         */
        fun fromKey(key: String): WorkoutIntensityType? {
            // The match is exact and case-sensitive, so "Low" returns null and not LOW.
            values().forEach {
                if (it.value == key) {
                    return it
                }
            }
            // Reached for any key that matches no constant, including an empty string.
            return null
        }
    }
}
