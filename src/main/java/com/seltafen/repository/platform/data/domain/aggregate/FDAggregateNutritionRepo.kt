/*
 * Reads, observes and writes the aggregate nutrition document of the active plan through the
 * shared state of FirestoreStateRepo. Each method builds the document path from the id of
 * PlanRepository.activePlan and the AGGREGATE_NUTRITION constant id, so calling any of them
 * without an active plan throws through !!. saveNutrition writes in the shape that
 * FDAggregateNutritionDay.parse reads back: macro fields at the top of each entry, with groups
 * nested beneath them.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.ConstantDocIds
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow

class FDAggregateNutritionRepo : FirestoreStateRepo<FDAggregateNutritionWrap>(),
    IFDAggregateNutritionRepo {
    override fun parse(id: String, path: String, map: Map<String, Any>?): FDAggregateNutritionWrap {
        return FDAggregateNutritionWrap(id, path, FDAggregateNutrition.parse(map))
    }

    override fun getAggregateNutritionWrap(userId: String): FDAggregateNutritionWrap? {
        return stateMap[FBCollection.PlanAggregate.getDocPath(PlanRepository.activePlan?.id!!, ConstantDocIds.AGGREGATE_NUTRITION.id)]?.value
    }

    override suspend fun saveNutrition(
        userId: String,
        map: Map<String, FDAggregateNutritionDay>,
    ) {
        val planAggregateDocId = PlanRepository.activePlan?.id!!
        val aggregateNutritionPath =
            FBCollection.PlanAggregate.getDocPath(planAggregateDocId, ConstantDocIds.AGGREGATE_NUTRITION.id)

        // Each key maps to a field map. A missing macros object gives 0.0 for every macro, and
        // groups is written as given, null included. For example, key k with null macros and
        // groups {a=1.0} becomes k={calories=0.0, carbs=0.0, fat=0.0, protein=0.0,
        // groups={a=1.0}}.
        update(
            aggregateNutritionPath,
            map.mapValues {
                val item = it.value
                mapOf(
                    "calories" to (item.macros?.calories ?: 0.0),
                    "carbs" to (item.macros?.carbs ?: 0.0),
                    "fat" to (item.macros?.fat ?: 0.0),
                    "protein" to (item.macros?.protein ?: 0.0),
                    "groups" to it.value.groups,
                )

            },
        )
    }

    override suspend fun connectAggregateNutritionWrap(userId: String): Flow<FDAggregateNutritionWrap?> {
        val planAggregateDocId = PlanRepository.activePlan?.id!!
        val aggregateNutritionPath =
            FBCollection.PlanAggregate.getDocPath(planAggregateDocId, ConstantDocIds.AGGREGATE_NUTRITION.id)
        observe(aggregateNutritionPath)
        return connectFlow(aggregateNutritionPath)
    }

    override suspend fun disconnectAggregateNutritionWrap(userId: String) {
        val planAggregateDocId = PlanRepository.activePlan?.id!!
        val aggregateNutritionPath =
            FBCollection.PlanAggregate.getDocPath(planAggregateDocId, ConstantDocIds.AGGREGATE_NUTRITION.id)
        disconnectFlow(aggregateNutritionPath)
    }

    override suspend fun killAggregateNutritionRepo() {
        killState()
    }
}
