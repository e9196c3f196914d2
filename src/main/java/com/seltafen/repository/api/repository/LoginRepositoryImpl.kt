/*
 * Implements LoginRepository by forwarding each call to LoginApi with the same arguments and
 * returning its Deferred as is. No state is kept and nothing is awaited, so checking the Response
 * status and handling failures is up to the caller.
 */
package com.seltafen.repository.api.repository

import com.seltafen.repository.api.LoginApi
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

/**
 * Holds only loginApi.
 */
class LoginRepositoryImpl(private val loginApi: LoginApi) : LoginRepository {

    override fun mailLoginLinkAsync(request: LoginLinkRequest): Deferred<Response<LoginLinkResponse>> =
        loginApi.mailLoginLinkAsync(request)

    /**
     * token becomes the fb-token header and cid a query value.
     */
    override fun getUserInfoOnLoginAsync(token: String, cid: String): Deferred<Response<UserInfoResponse>> =
        loginApi.getUserInfoOnLoginAsync(token, cid)

    /**
     * Credentials travel only in the request body.
     */
    override fun loginAsync(request: LoginPasswordRequest): Deferred<Response<LoginPasswordResponse>> =
        loginApi.loginAsync(request)

    override fun mailRestLinkAsync(request: ResetLinkRequest): Deferred<Response<ResetLinkResponse>> =
        loginApi.mailRestLinkAsync(request)

    /**
     * Sends no header, like the other mail and login calls.
     */
    override fun setPasswordAsync(request: SetPasswordRequest): Deferred<Response<SetPasswordResponse>> =
        loginApi.setPasswordAsync(request)

    /**
     * token becomes the fb-token header; the request body carries the password change.
     */
    override fun changePasswordAsync(
        token: String,
        request: ChangePasswordRequest
    ): Deferred<Response<ChangePasswordResponse>> = loginApi.changePasswordAsync(token, request)
}
