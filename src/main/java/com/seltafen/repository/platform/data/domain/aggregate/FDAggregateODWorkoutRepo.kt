/*
 * Holds the OD workout aggregate document of the active plan as state through FirestoreStateRepo.
 * Each snapshot map goes through parse into an FDAggregateODWorkoutWrap. Reads come from stateMap,
 * and connect calls observe before it returns the flow for the path.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.ConstantDocIds
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow

class FDAggregateODWorkoutRepo : FirestoreStateRepo<FDAggregateODWorkoutWrap>(),
    IFDAggregateODWorkoutRepo {

    override fun parse(
        id: String,
        path: String,
        map: Map<String, Any>?
    ): FDAggregateODWorkoutWrap {
        return FDAggregateODWorkoutWrap(
            id = id,
            path = path,
            odWorkout = FDAggregateODWorkout.parse(map)
        )
    }

    override fun getAggregateODWorkoutWrap(userId: String): FDAggregateODWorkoutWrap? {
        // userId is not used, because the path depends only on the active plan. The !! throws a
        // NullPointerException when there is no active plan or its id is null.
        val path = FBCollection.PlanAggregate.getDocPath(
            planId = PlanRepository.getActivePlan()?.id!!,
            aggregateId = ConstantDocIds.AGGREGATE_OD_WORKOUT.id
        )
        // Returns null when stateMap holds no entry for this path.
        return stateMap[path]?.value
    }

    override suspend fun connectAggregateODWorkoutWrap(userId: String): Flow<FDAggregateODWorkoutWrap?> {
        val path = FBCollection.PlanAggregate.getDocPath(
            planId = PlanRepository.getActivePlan()?.id!!,
            aggregateId = ConstantDocIds.AGGREGATE_OD_WORKOUT.id
        )
        observe(path)
        return connectFlow(path)
    }

    override suspend fun disconnectAggregateODWorkoutWrap(userId: String) {
        // The path is rebuilt from whichever plan is active at call time, so disconnect reaches
        // the connected path only if the same plan is still active.
        val path = FBCollection.PlanAggregate.getDocPath(
            planId = PlanRepository.getActivePlan()?.id!!,
            aggregateId = ConstantDocIds.AGGREGATE_OD_WORKOUT.id
        )
        disconnectFlow(path)
    }

    override suspend fun killAggregateODWorkoutRepo() {
        // Delegates entirely to the base class's killState.
        killState()
    }
}
