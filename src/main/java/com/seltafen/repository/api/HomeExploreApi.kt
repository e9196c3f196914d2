/*
 * Declares Retrofit GET calls for the trainer's explore content, all under explore/{cid}: the page
 * of a content type, one collection inside it, the details of a schedule, meal schedule or meal
 * plan by id, and the program list. Each call takes the token in the fb-token header and the same
 * three query values, and HomeExploreRepositoryImpl forwards them unchanged. Each result is a
 * Deferred of a Retrofit Response, so an HTTP error status arrives as a Response with a null body
 * rather than as a thrown error.
 */
package com.seltafen.repository.api

import com.seltafen.repository.model.explorehome.ExploreCollectionDetailsResponse
import com.seltafen.repository.model.explorehome.ExploreHomeResponse
import com.seltafen.repository.model.explorehome.ExploreMealPlanResponse
import com.seltafen.repository.model.explorehome.ExploreMealScheduleResponse
import com.seltafen.repository.model.explorehome.ExploreProgramListResponse
import com.seltafen.repository.model.explorehome.ExploreScheduleResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The trainer's explore catalogue. Every request says who asks: the user's state (lead, active,
 * inactive, expired), the pack of the user's membership and whether it is a custom purchase (1),
 * which decide what the user may see.
 */
interface HomeExploreApi {

    /**
     * When packId or isCustom is null, Retrofit drops that query parameter. With cid c1, type t,
     * userState lead, packId null and isCustom 1, the request is
     * explore/c1/t?userState=lead&isCustom=1.
     */
    @GET("explore/{cid}/{type}")
    fun getExplorePageData(
            @Header("fb-token") accessToken: String,
            @Path("cid") cid: String,
            @Path("type") type: String,
            @Query("userState") userState: String,
            @Query("packId") packId: String?,
            @Query("isCustom") isCustom: Int?
    ): Deferred<Response<ExploreHomeResponse>>

    /**
     * Path values are URL-encoded, so a collectionId holding a slash becomes one encoded segment
     * rather than an extra path level.
     */
    @GET("explore/{cid}/{type}/collections/{collectionId}")
    fun getExploreCollectionDetails(
            @Header("fb-token") accessToken: String,
            @Path("cid") cid: String,
            @Path("type") type: String,
            @Path("collectionId") collectionId: String,
            @Query("userState") userState: String,
            @Query("packId") packId: String?,
            @Query("isCustom") isCustom: Int?
    ): Deferred<Response<ExploreCollectionDetailsResponse>>

    /**
     * Shares its path shape with the two calls below; only the fixed segment (schedules,
     * mealSchedules, mealPlans) and the response type differ.
     */
    @GET("explore/{cid}/schedules/{id}")
    fun getScheduleDetails(
            @Header("fb-token") accessToken: String,
            @Path("cid") cid: String,
            @Path("id") id: String,
            @Query("userState") userState: String,
            @Query("packId") packId: String?,
            @Query("isCustom") isCustom: Int?
    ): Deferred<Response<ExploreScheduleResponse>>

    @GET("explore/{cid}/mealSchedules/{id}")
    fun getMealScheduleDetails(
            @Header("fb-token") accessToken: String,
            @Path("cid") cid: String,
            @Path("id") id: String,
            @Query("userState") userState: String,
            @Query("packId") packId: String?,
            @Query("isCustom") isCustom: Int?
    ): Deferred<Response<ExploreMealScheduleResponse>>

    @GET("explore/{cid}/mealPlans/{id}")
    fun getMealPlanDetails(
            @Header("fb-token") accessToken: String,
            @Path("cid") cid: String,
            @Path("id") id: String,
            @Query("userState") userState: String,
            @Query("packId") packId: String?,
            @Query("isCustom") isCustom: Int?
    ): Deferred<Response<ExploreMealPlanResponse>>

    /**
     * The programs the user can be scheduled into.
     */
    @GET("explore/{cid}/programs")
    fun getScheduleProgramList(
            @Header("fb-token") accessToken: String,
            @Path("cid") cid: String,
            @Query("userState") userState: String,
            @Query("packId") packId: String?,
            @Query("isCustom") isCustom: Int?
    ): Deferred<Response<ExploreProgramListResponse>>
}
