package com.seltafen.fitness.modules.profile.utils

/**
 * Keys of the measurement screen's response map, one for each source it combines.
 */
enum class TrackMeasurementDataSource {
    MEASUREABLES
}
