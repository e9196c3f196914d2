/*
 * Wraps one parsed exercise aggregate with its document id and path, and state returns that same
 * instance on each read.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.StateWrap

class FDAggregateExerciseWrap(
    override val id: String,
    override val path: String,
    private val exercise: FDAggregateExercise,
) : StateWrap<FDAggregateExercise> {
    override val state: FDAggregateExercise
        get() = exercise
}
