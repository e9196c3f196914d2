/*
 * Declares the Retrofit calls for signing in and managing passwords, each returning a Deferred
 * Retrofit Response. Only the user-info and change-password calls carry the fb-token header; the
 * others send just a request body.
 */
package com.seltafen.repository.api

import com.seltafen.repository.model.login.ChangePasswordRequest
import com.seltafen.repository.model.login.ChangePasswordResponse
import com.seltafen.repository.model.login.LoginLinkRequest
import com.seltafen.repository.model.login.LoginLinkResponse
import com.seltafen.repository.model.login.LoginPasswordRequest
import com.seltafen.repository.model.login.LoginPasswordResponse
import com.seltafen.repository.model.login.ResetLinkRequest
import com.seltafen.repository.model.login.ResetLinkResponse
import com.seltafen.repository.model.login.SetPasswordRequest
import com.seltafen.repository.model.login.SetPasswordResponse
import com.seltafen.repository.model.login.UserInfoResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginApi {

    /**
     * Needs no token, so it can be called before any user is signed in.
     */
    @POST("api/mailLoginLink")
    fun mailLoginLinkAsync(@Body request: LoginLinkRequest): Deferred<Response<LoginLinkResponse>>

    /**
     * token is the signed-in user's Firebase ID token.
     */
    @GET("api/userInfo")
    fun getUserInfoOnLoginAsync(
            @Header("fb-token") accessToken: String,
            @Query("cid") cid: String
    ): Deferred<Response<UserInfoResponse>>

    /**
     * Sends no header; everything it needs travels in the LoginPasswordRequest body.
     */
    @POST("api/login")
    fun loginAsync(@Body request: LoginPasswordRequest): Deferred<Response<LoginPasswordResponse>>

    @POST("api/mailResetLink")
    fun mailRestLinkAsync(@Body request: ResetLinkRequest): Deferred<Response<ResetLinkResponse>>

    @POST("api/setPassword")
    fun setPasswordAsync(@Body request: SetPasswordRequest): Deferred<Response<SetPasswordResponse>>

    /**
     * Unlike setPasswordAsync, this call sends the fb-token header, so it needs a signed-in user's
     * token.
     */
    @POST("api/changePassword")
    fun changePasswordAsync(
            @Header("fb-token") accessToken: String,
            @Body request: ChangePasswordRequest
    ): Deferred<Response<ChangePasswordResponse>>
}
