package com.seltafen.repository.data.config

/**
 * A manual workout kind of the manual-workouts tag: its order, name, image and whether a distance
 * is logged with it.
 */
data class LogWorkoutConfig(
    val index: Long?,
    val name: String?,
    val url: String?,
    val thumbnail: String?,
    val track_dist: Boolean
)
