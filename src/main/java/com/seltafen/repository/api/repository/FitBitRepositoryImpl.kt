/*
 * Implements FitBitRepository by handing each call straight to FitBitApi and returning its
 * Deferred without awaiting it, so no request state is kept here. The only added logic is in
 * getActivityLogsFrom, which fixes the remaining arguments.
 */
package com.seltafen.repository.api.repository

import com.seltafen.repository.api.FitBitApi
import com.seltafen.repository.model.fitbit.FitBitActivityLogResponse
import com.seltafen.repository.model.fitbit.FitBitRefreshUserTokenRequest
import com.seltafen.repository.model.fitbit.FitBitUserActivityResponse
import com.seltafen.repository.model.fitbit.FitBitUserHeartRateResponse
import com.seltafen.repository.model.fitbit.FitBitUserTokenRequest
import com.seltafen.repository.model.fitbit.FitBitUserTokenResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

/**
 * Keeps no state besides fitBitApi.
 */
class FitBitRepositoryImpl(private val fitBitApi: FitBitApi) : FitBitRepository {

    /**
     * Returns the Deferred as is; awaiting it and checking isSuccessful is left to the caller.
     */
    override fun getUserAccessTokenAsync(
        basicAuth: String,
        request: FitBitUserTokenRequest
    ): Deferred<Response<FitBitUserTokenResponse>> = fitBitApi.getUserAccessTokenAsync(basicAuth, request)

    /**
     * Takes the same arguments as the first token call except the request type, which is a refresh
     * request instead.
     */
    override fun refreshUserAccessToken(
        basicAuth: String,
        request: FitBitRefreshUserTokenRequest
    ): Deferred<Response<FitBitUserTokenResponse>> = fitBitApi.refreshUserAccessToken(basicAuth, request)

    override fun revokeUserAccessToken(basicAuth: String, token: String): Deferred<Response<Any>> =
        fitBitApi.revokeUserAccessToken(basicAuth, token)

    override fun getUserActivitiesData(
        token: String,
        userId: String,
        date: String
    ): Deferred<Response<FitBitUserActivityResponse>> = fitBitApi.getUserActivitiesData(token, userId, date)

    /**
     * date and period are passed through unchecked, as plain strings.
     */
    override fun getUserHeartRateDate(
        token: String,
        userId: String,
        date: String,
        period: String
    ): Deferred<Response<FitBitUserHeartRateResponse>> = fitBitApi.getUserHeartRateDate(token, userId, date, period)

    /**
     * The activities logged from start on, oldest first, a page of 20.
     */
    override fun getActivityLogsFrom(
        token: String,
        userId: String,
        start: String
    ): Deferred<Response<FitBitActivityLogResponse>> = fitBitApi.getActivityLogsFrom(token, userId, start, "asc", 0, 20)

    /**
     * The caller receives an untyped body and must parse it.
     */
    override fun getIntraDayCaloriesData(token: String, userId: String): Deferred<Response<Any>> =
        fitBitApi.getIntraDayCaloriesData(token, userId)
}
