/*
 * Contract for getting week wraps by plan and week id, either as a connectable flow or as a
 * current value, plus teardown.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import kotlinx.coroutines.flow.Flow

interface IFDWeekRepo {
    suspend fun connectWeekWrap(planId: String, weekId: String): Flow<FDWeekWrap?>

    suspend fun disconnectWeekWrap(planId: String, weekId: String)

    suspend fun killWeekRepo()

    fun getWeekWrap(planId: String, weekId: String): FDWeekWrap?
}
