/*
 * Per-user contract for aggregate activity data: connect to a flow of wraps, disconnect, look up
 * synchronously, and shut down.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import kotlinx.coroutines.flow.Flow

interface IFDAggregateActivityRepo {

    suspend fun connectAggregateActivityWrap(userId: String): Flow<FDAggregateActivityWrap?>

    suspend fun disconnectAggregateActivityWrap(userId: String)

    fun getAggregateActivityWrap(userId: String): FDAggregateActivityWrap?

    suspend fun killAggregateActivityRepo()

}
