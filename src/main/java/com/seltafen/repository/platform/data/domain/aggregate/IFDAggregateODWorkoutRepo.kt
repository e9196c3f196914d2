/*
 * Defines a per-user contract for FDAggregateODWorkoutWrap: connect returns a flow of nullable
 * wraps, get reads one synchronously, and disconnect and kill suspend.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import kotlinx.coroutines.flow.Flow

interface IFDAggregateODWorkoutRepo {
    suspend fun connectAggregateODWorkoutWrap(userId: String): Flow<FDAggregateODWorkoutWrap?>
    suspend fun disconnectAggregateODWorkoutWrap(userId: String)
    fun getAggregateODWorkoutWrap(userId: String) : FDAggregateODWorkoutWrap?
    suspend fun killAggregateODWorkoutRepo()
}
