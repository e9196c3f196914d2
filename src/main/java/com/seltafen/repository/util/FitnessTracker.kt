package com.seltafen.repository.util

/**
 * Fitness trackers the user can connect; value is stored as the source of the synced activity
 * and in the user's wearables.
 */
enum class FitnessTracker(val value: String, val displayName: String) {
    GOOGLE_FIT("google_fit", "Google Fit"),
    FITBIT("fitbit", "Fitbit")
}
