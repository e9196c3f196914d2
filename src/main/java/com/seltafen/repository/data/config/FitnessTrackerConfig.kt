package com.seltafen.repository.data.config

/**
 * Fitness tracker sync settings of the app config: how many past days to sync and how often.
 */
data class FitnessTrackerConfig(
    val sync_day_count: Int,
    val periodic_sync_minutes: Int
)
