/*
 * Holds the active plan's exercise aggregate document as parsed state, with a cached lookup, a
 * flow that can be connected and disconnected, and a state reset. All paths combine the active
 * plan id with AGGREGATE_EXERCISE, so they resolve to the same key until the active plan changes.
 * If there is no active plan, the !! throws NullPointerException.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.ConstantDocIds
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow

class FDAggregateExerciseRepo :
    FirestoreStateRepo<FDAggregateExerciseWrap>(),
    IFDAggregateExerciseRepo {

    /**
     * Never returns null, because a wrap is always built.
     */
    override fun parse(id: String, path: String, map: Map<String, Any>?): FDAggregateExerciseWrap? {
        return FDAggregateExerciseWrap(id, path, FDAggregateExercise.parse(map))
    }

    /**
     * Null when the state map holds no entry for the path.
     */
    override fun getAggregateExerciseWrap(userId: String): FDAggregateExerciseWrap? {
        return stateMap[FBCollection.PlanAggregate.getDocPath(
            PlanRepository.activePlan?.id!!,
            ConstantDocIds.AGGREGATE_EXERCISE.id
        )]?.value
    }

    override suspend fun connectAggregateExerciseWrap(userId: String): Flow<FDAggregateExerciseWrap?> {
        // Computed once so observe and connectFlow address the same key.
        val path = FBCollection.PlanAggregate.getDocPath(
            PlanRepository.activePlan?.id!!,
            ConstantDocIds.AGGREGATE_EXERCISE.id
        )
        observe(path)
        return connectFlow(path)
    }

    override suspend fun disconnectAggregateExerciseWrap(userId: String) {
        disconnectFlow(
            FBCollection.PlanAggregate.getDocPath(
                PlanRepository.activePlan?.id!!,
                ConstantDocIds.AGGREGATE_EXERCISE.id
            )
        )
    }

    override suspend fun killAggregateExerciseRepo() {
        killState()
    }
}
