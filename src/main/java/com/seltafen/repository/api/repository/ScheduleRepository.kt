/*
 * Declares the calls that put an explore program or meal plan on the user's schedule and fetch
 * catalogue entries by id, each needing a token.
 */
package com.seltafen.repository.api.repository

import com.seltafen.repository.model.explorehome.ExploreCatalogByIdRequest
import com.seltafen.repository.model.explorehome.ExploreCatalogByIdResponse
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramRequest
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

interface ScheduleRepository {

    fun scheduleProgram(token: String, request: ExploreScheduleProgramRequest): Deferred<Response<ExploreScheduleProgramResponse>>

    /**
     * Takes the same request type as scheduleProgram; only the endpoint differs.
     */
    fun scheduleMealPlan(token: String, request: ExploreScheduleProgramRequest): Deferred<Response<ExploreScheduleProgramResponse>>

    fun getCatalogByIds(token: String, request: ExploreCatalogByIdRequest): Deferred<Response<ExploreCatalogByIdResponse>>
}
