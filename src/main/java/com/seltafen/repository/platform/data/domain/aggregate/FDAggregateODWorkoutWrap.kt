/*
 * Adapts a parsed FDAggregateODWorkout to StateWrap, carrying the document id and path and
 * exposing the workout as state.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.StateWrap

class FDAggregateODWorkoutWrap(
    override val id: String,
    override val path: String,
    private val odWorkout: FDAggregateODWorkout
) : StateWrap<FDAggregateODWorkout> {
    override val state: FDAggregateODWorkout
        get() = odWorkout
}
