/*
 * Per-user contract for aggregate check-in data: connect to a flow of wraps, disconnect, look up
 * synchronously, and shut down.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import kotlinx.coroutines.flow.Flow

interface IFDAggregateCheckInRepo {

    suspend fun connectAggregateCheckInWrap(userId: String): Flow<FDAggregateCheckInWrap?>

    suspend fun disconnectAggregateCheckInWrap(userId: String)

    fun getAggregateCheckInWrap(userId: String): FDAggregateCheckInWrap?

    suspend fun killAggregateCheckInRepo()

}
