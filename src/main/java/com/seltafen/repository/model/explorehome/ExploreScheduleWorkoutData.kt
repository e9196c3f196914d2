/*
 * Holds one schedule slot from JSON: a main workout, the other workouts, and the flags w_opt, rest
 * and tags. Equality and hashing delegate to ExploreScheduleWorkout's own rules for the workouts.
 */
package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json

data class ExploreScheduleWorkoutData(
    @Json(name = "main") val main: ExploreScheduleWorkout? = null,
    @Json(name = "other") val other: List<ExploreScheduleWorkout>? = null,
    @Json(name = "w_opt") val w_opt: Boolean? = null,
    @Json(name = "rest") val rest: Boolean? = null,
    @Json(name = "tags") val tags: Boolean? = null,
) {
    // Equality only considers main and other
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExploreScheduleWorkoutData

        if (main != other.main) return false
        // this.other is needed because the parameter named other shadows the property.
        if (this.other != other.other) return false

        return true
    }

    /**
     * Uses the same two fields as equals, so slots that differ only in their flags also share a
     * hash.
     */
    override fun hashCode(): Int {
        var result = main?.hashCode() ?: 0
        result = 31 * result + (other?.hashCode() ?: 0)
        return result
    }
}
