/*
 * Implements ScheduleRepository by forwarding each call to ScheduleApi with the same token and
 * request and returning the Deferred without awaiting it.
 */
package com.seltafen.repository.api.repository

import com.seltafen.repository.api.ScheduleApi
import com.seltafen.repository.model.explorehome.ExploreCatalogByIdRequest
import com.seltafen.repository.model.explorehome.ExploreCatalogByIdResponse
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramRequest
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Keeps no state besides scheduleApi.
 */
class ScheduleRepositoryImpl(private val scheduleApi: ScheduleApi) : ScheduleRepository {

    override fun scheduleProgram(
        token: String,
        request: ExploreScheduleProgramRequest
    ): Deferred<Response<ExploreScheduleProgramResponse>> = scheduleApi.scheduleProgram(token, request)

    /**
     * Uses ExploreScheduleProgramRequest like scheduleProgram, so calling the wrong one of the two
     * sends the same body to the other endpoint.
     */
    override fun scheduleMealPlan(
        token: String,
        request: ExploreScheduleProgramRequest
    ): Deferred<Response<ExploreScheduleProgramResponse>> = scheduleApi.scheduleMealPlan(token, request)

    override fun getCatalogByIds(
        token: String,
        request: ExploreCatalogByIdRequest
    ): Deferred<Response<ExploreCatalogByIdResponse>> = scheduleApi.getCatalogByIds(token, request)
}
