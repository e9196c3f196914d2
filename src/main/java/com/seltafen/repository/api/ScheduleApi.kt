package com.seltafen.repository.api

import com.seltafen.repository.model.explorehome.ExploreCatalogByIdRequest
import com.seltafen.repository.model.explorehome.ExploreCatalogByIdResponse
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramRequest
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ScheduleApi {

    /**
     * Starts an explore program (or meal schedule) for the user from the given date.
     */
    @POST("api/scheduleProgram")
    fun scheduleProgram(
            @Header("fb-token") accessToken: String,
            @Body request: ExploreScheduleProgramRequest
    ): Deferred<Response<ExploreScheduleProgramResponse>>

    @POST("api/scheduleMealPlan")
    fun scheduleMealPlan(
            @Header("fb-token") accessToken: String,
            @Body request: ExploreScheduleProgramRequest
    ): Deferred<Response<ExploreScheduleProgramResponse>>

    /**
     * The catalogue entries (workouts, schedules, recipes) with these ids, for the bookmarks.
     */
    @POST("api/catalogByIds")
    fun getCatalogByIds(
            @Header("fb-token") accessToken: String,
            @Body request: ExploreCatalogByIdRequest
    ): Deferred<Response<ExploreCatalogByIdResponse>>
}
