/*
 * Uses the same per-user connect, get, disconnect and kill contract for aggregate nutrition, plus
 * a suspending save that takes FDAggregateNutritionDay values keyed by string.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import kotlinx.coroutines.flow.Flow

interface IFDAggregateNutritionRepo {
    suspend fun connectAggregateNutritionWrap(userId: String): Flow<FDAggregateNutritionWrap?>
    suspend fun disconnectAggregateNutritionWrap(userId: String)
    fun getAggregateNutritionWrap(userId: String) : FDAggregateNutritionWrap?
    suspend fun killAggregateNutritionRepo()
    suspend fun saveNutrition(userId: String, map: Map<String, FDAggregateNutritionDay>)
}
