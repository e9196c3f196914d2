/*
 * Declares Fitbit Web API calls as Retrofit methods that return Deferred responses: three OAuth
 * token calls, to get, refresh and revoke a token, and five reads of a user's activity,
 * heart-rate, activity-log and intraday calorie data. Callers await the Deferred and check the
 * Response themselves, since an HTTP error status comes back as an unsuccessful Response rather
 * than an exception.
 */
package com.seltafen.repository.api

import com.seltafen.repository.model.fitbit.FitBitActivityLogResponse
import com.seltafen.repository.model.fitbit.FitBitRefreshUserTokenRequest
import com.seltafen.repository.model.fitbit.FitBitUserActivityResponse
import com.seltafen.repository.model.fitbit.FitBitUserHeartRateResponse
import com.seltafen.repository.model.fitbit.FitBitUserTokenRequest
import com.seltafen.repository.model.fitbit.FitBitUserTokenResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Fitbit Web API (https://api.fitbit.com/). Token calls carry the app's Basic authorization,
 * data calls the user's Bearer token.
 */
interface FitBitApi {

    /**
     * Getting and refreshing a token use the same endpoint and differ only in the request body
     * type.
     */
    @POST("oauth2/token")
    fun getUserAccessTokenAsync(
            @Header("Authorization") basicAuth: String,
            @Body request: FitBitUserTokenRequest
    ): Deferred<Response<FitBitUserTokenResponse>>

    @POST("oauth2/token")
    fun refreshUserAccessToken(
            @Header("Authorization") basicAuth: String,
            @Body request: FitBitRefreshUserTokenRequest
    ): Deferred<Response<FitBitUserTokenResponse>>

    /**
     * The token to revoke goes in the query string, not in the body.
     */
    @POST("oauth2/revoke")
    fun revokeUserAccessToken(
            @Header("Authorization") basicAuth: String,
            @Query("token") token: String
    ): Deferred<Response<Any>>

    /**
     * The date fills the last path segment before ".json".
     */
    @GET("1/user/{userId}/activities/date/{date}.json")
    fun getUserActivitiesData(
            @Header("Authorization") token: String,
            @Path("userId") userId: String,
            @Path("date") date: String
    ): Deferred<Response<FitBitUserActivityResponse>>

    /**
     * The date and period fill consecutive path segments, and the period sets the span of days
     * returned from the date.
     */
    @GET("1/user/{userId}/activities/heart/date/{date}/{period}.json")
    fun getUserHeartRateDate(
            @Header("Authorization") token: String,
            @Path("userId") userId: String,
            @Path("date") date: String,
            @Path("period") period: String
    ): Deferred<Response<FitBitUserHeartRateResponse>>

    /**
     * The user's logged activities from start on, oldest first.
     */
    @GET("1/user/{userId}/activities/list.json")
    fun getActivityLogsFrom(
            @Header("Authorization") token: String,
            @Path("userId") userId: String,
            @Query("afterDate") start: String,
            @Query("sort") sort: String,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int
    ): Deferred<Response<FitBitActivityLogResponse>>

    /**
     * The date, span and 15-minute step are fixed in the path; the body is untyped and left to the
     * caller to read.
     */
    @GET("1/user/{userId}/activities/calories/date/today/1d/15min.json")
    fun getIntraDayCaloriesData(
            @Header("Authorization") token: String,
            @Path("userId") userId: String
    ): Deferred<Response<Any>>
}
