package com.seltafen.repository.model.login

import com.squareup.moshi.Json

/**
 * token is a Firebase custom token to sign in with.
 */
data class LoginPasswordResponse(
    @Json(name = "token")
    val token: String,
    @Json(name = "isFirstLogin")
    val isFirstLogin: Boolean = false,
    @Json(name = "message")
    val message: String? = null
)
