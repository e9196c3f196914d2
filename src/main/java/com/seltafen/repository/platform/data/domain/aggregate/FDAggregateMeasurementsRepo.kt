/*
 * Gives access to the aggregate measurements document of the active plan, held in the shared state
 * of FirestoreStateRepo. Every method builds the same document path from the id of
 * PlanRepository.activePlan and the AGGREGATE_MEASUREMENT constant id. Each of them therefore
 * needs an active plan and throws a NullPointerException through !! when there is none. The get
 * method reads the cached entry for that path, while connect and disconnect start and end the flow
 * for it.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.ConstantDocIds
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow

class FDAggregateMeasurementsRepo : FirestoreStateRepo<FDAggregateMeasurementsWrap>(),
    IFDAggregateMeasurementsRepo {
    override fun parse(id: String, path: String, map: Map<String, Any>?): FDAggregateMeasurementsWrap {
        return FDAggregateMeasurementsWrap(
            id, path, FDAggregateMeasurements.parse(map)
        )
    }

    override fun getAggregateMeasurementsWrap(userId: String): FDAggregateMeasurementsWrap? {
        // Returns null when stateMap has no entry for the path or that entry holds a null value.
        return stateMap[FBCollection.PlanAggregate.getDocPath(PlanRepository.activePlan?.id!!, ConstantDocIds.AGGREGATE_MEASUREMENT.id)]?.value
    }

    override suspend fun connectAggregateMeasurementsWrap(userId: String): Flow<FDAggregateMeasurementsWrap?> {
        val planAggregateDocId = PlanRepository.activePlan?.id!!
        val aggregateAbaMeasurementPath =
            FBCollection.PlanAggregate.getDocPath(planAggregateDocId, ConstantDocIds.AGGREGATE_MEASUREMENT.id)
        observe(aggregateAbaMeasurementPath)
        return connectFlow(aggregateAbaMeasurementPath)
    }

    override suspend fun disconnectAggregateMeasurementsWrap(userId: String) {
        val planAggregateDocId = PlanRepository.activePlan?.id!!
        val aggregateAbaMeasurementPath =
            FBCollection.PlanAggregate.getDocPath(planAggregateDocId, ConstantDocIds.AGGREGATE_MEASUREMENT.id)
        disconnectFlow(aggregateAbaMeasurementPath)
    }

    override suspend fun killAggregateMeasurementsRepo() {
        killState()
    }
}
