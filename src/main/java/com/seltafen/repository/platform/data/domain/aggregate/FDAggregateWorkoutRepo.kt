/*
 * Firestore-backed repository that tracks the active plan's aggregate workout document and parses
 * its snapshots into FDAggregateWorkoutWrap. Each accessor builds the same document path from
 * PlanRepository.activePlan and the AGGREGATE_WORKOUT id; the userId argument does not enter the
 * path.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.ConstantDocIds
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow

class FDAggregateWorkoutRepo : FirestoreStateRepo<FDAggregateWorkoutWrap>(),
    IFDAggregateWorkoutRepo {

    override fun parse(id: String, path: String, map: Map<String, Any>?): FDAggregateWorkoutWrap =
        FDAggregateWorkoutWrap(
            id = id,
            path = path,
            workout = FDAggregateWorkout.parse(map)
        )

    override fun getAggregateWorkoutWrap(userId: String): FDAggregateWorkoutWrap? {
        // The !! throws NullPointerException when no plan is active, and a path with no entry in
        // stateMap returns null.
        return stateMap[FBCollection.PlanAggregate.getDocPath(
            PlanRepository.activePlan?.id!!,
            ConstantDocIds.AGGREGATE_WORKOUT.id
        )]?.value
    }

    override suspend fun connectAggregateWorkoutWrap(userId: String): Flow<FDAggregateWorkoutWrap?> {
        val path = FBCollection.PlanAggregate.getDocPath(
            PlanRepository.activePlan?.id!!,
            ConstantDocIds.AGGREGATE_WORKOUT.id
        )
        // Observation on the path starts before the flow for that same path is returned.
        observe(path)
        return connectFlow(path)

    }

    override suspend fun disconnectAggregateWorkoutWrap(userId: String) =
        disconnectFlow(
            FBCollection.PlanAggregate.getDocPath(
                PlanRepository.activePlan?.id!!,
                ConstantDocIds.AGGREGATE_WORKOUT.id
            )
        )

    override suspend fun killAggregateWorkoutRepo() = killState()
}
