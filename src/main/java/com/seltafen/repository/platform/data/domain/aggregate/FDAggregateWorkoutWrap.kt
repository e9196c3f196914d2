/*
 * Wraps an aggregate workout as a StateWrap and looks up workout progress by a combined day and
 * workout key.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.StateWrap

class FDAggregateWorkoutWrap(
    override val id: String,
    override val path: String,
    private val workout: FDAggregateWorkout
): StateWrap<FDAggregateWorkout> {
    override val state: FDAggregateWorkout
        get() = workout

    fun getWorkoutProgress(dayId: String?, workoutId: String?): FDAggregateWorkoutProgress? {
        // Keys look like "day1:w1"; a null id becomes the text "null" in the key, and a missing
        // map or key gives null.
        return state.map?.get("$dayId"+":"+"$workoutId")
    }
}
