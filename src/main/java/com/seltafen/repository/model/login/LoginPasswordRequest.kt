/*
 * Password sign-in request body; cid, email and password are all required non-null strings.
 */
package com.seltafen.repository.model.login

import com.squareup.moshi.Json

data class LoginPasswordRequest(
    @Json(name = "cid")
    val cid: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "password")
    val password: String
)
