package com.seltafen.fitness.modules.workout

/**
 * Only names the data source, so callers decide what differs per mode.
 */
enum class WorkoutDataSource {
    PROGRESS,// for user history
    WORKOUT, //for running workout
    DAYWISE_PROGRESS // for daywise history
}
