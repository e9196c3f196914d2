/*
 * Per-user exercise-aggregate repository contract: connect returns a flow of nullable wraps, while
 * getAggregateExerciseWrap answers without suspending, unlike the other three calls.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import kotlinx.coroutines.flow.Flow

interface IFDAggregateExerciseRepo {

    suspend fun connectAggregateExerciseWrap(userId: String): Flow<FDAggregateExerciseWrap?>

    suspend fun disconnectAggregateExerciseWrap(userId: String)

    fun getAggregateExerciseWrap(userId: String): FDAggregateExerciseWrap?

    suspend fun killAggregateExerciseRepo()
}
