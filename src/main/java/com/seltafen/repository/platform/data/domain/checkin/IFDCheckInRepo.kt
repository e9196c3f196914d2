/*
 * Contract for check-ins keyed by user and check-in ids. The connect calls suspend and return
 * flows of wrapped check-ins, while the get calls return a value directly without suspending.
 */
package com.seltafen.repository.platform.data.domain.checkin

import kotlinx.coroutines.flow.Flow

interface IFDCheckInRepo {

    suspend fun connectCheckIn(
        userId: String,
        checkInId: String
    ): Flow<FDCheckInWrap?>

    suspend fun updateCheckIn(wrap: FDCheckInWrap)

    fun getCheckInWrap(
        userId: String,
        checkInId: String
    ): FDCheckInWrap?

    suspend fun connectAllCheckIns(userId: String): Flow<List<FDCheckInWrap?>?>

    fun getAllCheckIns(userId: String): List<FDCheckInWrap?>?

    suspend fun disconnectCheckIn(userId: String, checkInId: String)

    suspend fun disconnectAllCheckIns()

    suspend fun killCheckInRepo()
}
