/*
 * Enumerates the download states a workout can be in.
 */
package com.seltafen.fitness.modules.workout.viewmodel

enum class WorkoutDownloadStatus {
    NONE,
    NO_DOWNLOAD,
    DOWNLOAD_IN_PROGRESS,
    PARTIALLY_DOWNLOADED,
    DOWNLOADED
}
