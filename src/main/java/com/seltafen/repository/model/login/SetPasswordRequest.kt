package com.seltafen.repository.model.login

import com.squareup.moshi.Json

/**
 * Sets the password of a new user, with the code of the login-link reply (ftbdcode).
 */
data class SetPasswordRequest(
    @Json(name = "cid")
    val cid: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "password")
    val password: String,
    @Json(name = "ftbdcode")
    val ftbdcode: String
)
