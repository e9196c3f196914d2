package com.seltafen.repository.api

import com.seltafen.repository.model.account.DeleteAccountResponse
import com.seltafen.repository.model.account.RestorePlaySubResponse
import com.seltafen.repository.model.account.UserProfileByIdResponse
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Requests take a raw JSON RequestBody, as the callers build them.
 */
interface AccountApi {

    /**
     * Body: {"pwd", "cid"}.
     */
    @POST("api/deleteAccount")
    fun deleteAccount(
            @Header("fb-token") accessToken: String,
            @Body body: RequestBody
    ): Deferred<Response<DeleteAccountResponse>>

    /**
     * Body: {"cid", "packageName", "purchaseToken"}: hands a Play subscription to the backend to
     * validate and restore.
     */
    @POST("api/restorePlaySub")
    fun restorePlaySubscription(
            @Header("fb-token") accessToken: String,
            @Body body: RequestBody
    ): Deferred<Response<RestorePlaySubResponse>>

    /**
     * Body: {"cid", "ids"}: the public profiles of chat authors.
     */
    @POST("api/profilesByIds")
    fun getProfilesByIds(
            @Header("fb-token") accessToken: String,
            @Body body: RequestBody
    ): Deferred<Response<UserProfileByIdResponse>>
}
