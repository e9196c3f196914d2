/*
 * Holds the active plan's activity aggregate document as parsed state, with a cached read, a live
 * flow that can be opened and closed, and a full reset. Every path is built from the active plan
 * id and AGGREGATE_ACTIVITY, so all calls share one key until the active plan changes. With no
 * active plan, the !! throws NullPointerException.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.ConstantDocIds
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow

class FDAggregateActivityRepo :
    FirestoreStateRepo<FDAggregateActivityWrap>(),
    IFDAggregateActivityRepo {

    /**
     * Always returns a wrap and never null.
     */
    override fun parse(id: String, path: String, map: Map<String, Any>?): FDAggregateActivityWrap? {
        return FDAggregateActivityWrap(id, path, FDAggregateActivity.parse(map))
    }

    /**
     * Yields null when the state map has no entry for this path.
     */
    override fun getAggregateActivityWrap(userId: String): FDAggregateActivityWrap? {
        return stateMap[FBCollection.PlanAggregate.getDocPath(
            PlanRepository.activePlan?.id!!,
            ConstantDocIds.AGGREGATE_ACTIVITY.id
        )]?.value
    }

    override suspend fun connectAggregateActivityWrap(userId: String): Flow<FDAggregateActivityWrap?> {
        // The path is computed once, so observe and connectFlow use the same key.
        val path = FBCollection.PlanAggregate.getDocPath(
            PlanRepository.activePlan?.id!!,
            ConstantDocIds.AGGREGATE_ACTIVITY.id
        )
        observe(path)
        return connectFlow(path)
    }

    override suspend fun disconnectAggregateActivityWrap(userId: String) {
        disconnectFlow(
            FBCollection.PlanAggregate.getDocPath(
                PlanRepository.activePlan?.id!!,
                ConstantDocIds.AGGREGATE_ACTIVITY.id
            )
        )
    }

    override suspend fun killAggregateActivityRepo() {
        killState()
    }
}
