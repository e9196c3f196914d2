/*
 * Holds the active plan's check-in aggregate document as parsed state, which can be read from
 * cache, streamed through a flow, disconnected or reset. Each call derives its path from the
 * active plan id and AGGREGATE_CHECKIN, so they agree on one key while the plan stays the same. A
 * missing active plan or plan id makes the !! throw.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.ConstantDocIds
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow

class FDAggregateCheckInRepo :
    FirestoreStateRepo<FDAggregateCheckInWrap>(),
    IFDAggregateCheckInRepo {

    /**
     * A null or non-map input still gives a wrap, holding an empty FDAggregateCheckIns.
     */
    override fun parse(id: String, path: String, map: Map<String, Any>?): FDAggregateCheckInWrap? {
        return FDAggregateCheckInWrap(id, path, FDAggregateCheckIns.parse(map))
    }

    /**
     * Returns null if nothing is cached for the path yet.
     */
    override fun getAggregateCheckInWrap(userId: String): FDAggregateCheckInWrap? {
        return stateMap[FBCollection.PlanAggregate.getDocPath(
            PlanRepository.activePlan?.id!!,
            ConstantDocIds.AGGREGATE_CHECKIN.id
        )]?.value
    }

    override suspend fun connectAggregateCheckInWrap(userId: String): Flow<FDAggregateCheckInWrap?> {
        // Built once so that observe and connectFlow share one path.
        val path = FBCollection.PlanAggregate.getDocPath(
            PlanRepository.activePlan?.id!!,
            ConstantDocIds.AGGREGATE_CHECKIN.id
        )
        observe(path)
        return connectFlow(path)
    }

    override suspend fun disconnectAggregateCheckInWrap(userId: String) {
        disconnectFlow(
            FBCollection.PlanAggregate.getDocPath(
                PlanRepository.activePlan?.id!!,
                ConstantDocIds.AGGREGATE_CHECKIN.id
            )
        )
    }

    override suspend fun killAggregateCheckInRepo() {
        killState()
    }
}
