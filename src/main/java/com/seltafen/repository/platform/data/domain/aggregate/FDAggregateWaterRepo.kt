/*
 * Tracks the active plan's aggregate water document through a Firestore-backed state store and
 * parses raw data into FDAggregateWaterWrap. Lookup, connect and disconnect all build the same
 * path from the active plan id and the AGGREGATE_WATER doc id.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.ConstantDocIds
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow

class FDAggregateWaterRepo : FirestoreStateRepo<FDAggregateWaterWrap>(), IFDAggregateWaterRepo {

    override fun parse(
        id: String,
        path: String,
        map: Map<String, Any>?,
    ): FDAggregateWaterWrap {
        return FDAggregateWaterWrap(id, path, FDAggregateWater.parse(map))
    }

    override fun getAggregateWaterWrap(userId: String): FDAggregateWaterWrap? {
        // Reads only what stateMap already caches; the !! throws when there is no active plan.
        return stateMap[FBCollection.PlanAggregate.getDocPath(
            PlanRepository.getActivePlan()?.id!!,
            ConstantDocIds.AGGREGATE_WATER.id

        )]?.value
    }

    override suspend fun connectAggregateWaterWrap(userId: String): Flow<FDAggregateWaterWrap?> {
        val path =
            FBCollection.PlanAggregate.getDocPath(PlanRepository.getActivePlan()?.id!!, ConstantDocIds.AGGREGATE_WATER.id)

        // observe starts watching the path before connectFlow returns the flow for it.
        observe(path)
        return this@FDAggregateWaterRepo.connectFlow(path)
    }

    override suspend fun disconnectAggregateWaterWrap(userId: String) {
        val path =
            FBCollection.PlanAggregate.getDocPath(PlanRepository.getActivePlan()?.id!!, ConstantDocIds.AGGREGATE_WATER.id)
        disconnectFlow(path)
    }

    override suspend fun killAggregateWaterRepo() {
        // killState clears the repo's state as a whole, not just this path.
        killState()
    }
}
