/*
 * Declares the Fitbit calls the app makes. Three of them get, refresh or revoke a user's access
 * token with a basic-auth value. The other four read activity, heart-rate, activity-log and
 * intraday calorie data with a user token. FitBitRepositoryImpl forwards each one to FitBitApi.
 */
package com.seltafen.repository.api.repository

import com.seltafen.repository.model.fitbit.FitBitActivityLogResponse
import com.seltafen.repository.model.fitbit.FitBitRefreshUserTokenRequest
import com.seltafen.repository.model.fitbit.FitBitUserActivityResponse
import com.seltafen.repository.model.fitbit.FitBitUserHeartRateResponse
import com.seltafen.repository.model.fitbit.FitBitUserTokenRequest
import com.seltafen.repository.model.fitbit.FitBitUserTokenResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

interface FitBitRepository {

    /**
     * The three token calls take basicAuth, while the four data calls take the user's token and
     * userId.
     */
    fun getUserAccessTokenAsync(basicAuth: String, request: FitBitUserTokenRequest): Deferred<Response<FitBitUserTokenResponse>>

    fun refreshUserAccessToken(basicAuth: String, request: FitBitRefreshUserTokenRequest): Deferred<Response<FitBitUserTokenResponse>>

    fun revokeUserAccessToken(basicAuth: String, token: String): Deferred<Response<Any>>

    fun getUserActivitiesData(token: String, userId: String, date: String): Deferred<Response<FitBitUserActivityResponse>>

    fun getUserHeartRateDate(token: String, userId: String, date: String, period: String): Deferred<Response<FitBitUserHeartRateResponse>>

    fun getActivityLogsFrom(token: String, userId: String, start: String): Deferred<Response<FitBitActivityLogResponse>>

    /**
     * The body is untyped (Any), so callers must read it themselves.
     */
    fun getIntraDayCaloriesData(token: String, userId: String): Deferred<Response<Any>>
}
