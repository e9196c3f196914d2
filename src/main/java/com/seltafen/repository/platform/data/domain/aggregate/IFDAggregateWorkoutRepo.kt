/*
 * Defines a per-user contract for aggregate workouts: connect returns a flow of nullable wraps,
 * get reads synchronously, and disconnect and kill suspend.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import kotlinx.coroutines.flow.Flow

interface IFDAggregateWorkoutRepo {
    suspend fun connectAggregateWorkoutWrap(userId: String): Flow<FDAggregateWorkoutWrap?>
    suspend fun disconnectAggregateWorkoutWrap(userId: String)
    fun getAggregateWorkoutWrap(userId: String) : FDAggregateWorkoutWrap?
    suspend fun killAggregateWorkoutRepo()
}
