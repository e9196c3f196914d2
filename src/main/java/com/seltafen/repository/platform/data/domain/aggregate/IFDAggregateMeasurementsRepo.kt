/*
 * Defines a per-user contract for aggregate measurements: connect returns a flow of nullable
 * wraps, get reads one without suspending, and disconnect and kill suspend.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import kotlinx.coroutines.flow.Flow

interface IFDAggregateMeasurementsRepo {
    suspend fun connectAggregateMeasurementsWrap(userId: String): Flow<FDAggregateMeasurementsWrap?>
    suspend fun disconnectAggregateMeasurementsWrap(userId: String)
    fun getAggregateMeasurementsWrap(userId: String) : FDAggregateMeasurementsWrap?
    suspend fun killAggregateMeasurementsRepo()
}
