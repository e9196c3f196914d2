/*
 * Defines a per-user contract for aggregate water: connect returns a flow of nullable wraps, get
 * reads synchronously, and disconnect and kill suspend.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import kotlinx.coroutines.flow.Flow

interface IFDAggregateWaterRepo {
    suspend fun connectAggregateWaterWrap(userId: String): Flow<FDAggregateWaterWrap?>
    suspend fun disconnectAggregateWaterWrap(userId: String)
    fun getAggregateWaterWrap(userId: String) : FDAggregateWaterWrap?
    suspend fun killAggregateWaterRepo()
}
