package com.seltafen.repository.data

/**
 * Ids of the target documents kept beside the aggregates of a plan (plans/{id}/aggregate/{value}).
 */
enum class AGGREGATES_TARGET(val value: String) {
    WORKOUT("workout_target"),
    NUTRITION("nutrition_target"),
    WATER("water_target"),
    ACTIVITY("activity_target")
}
