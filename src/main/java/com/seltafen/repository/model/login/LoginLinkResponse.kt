package com.seltafen.repository.model.login

import com.squareup.moshi.Json

/**
 * statusCode 2001: a login link was mailed; 2002: the user has a password; 2003: a new user, who
 * sets a password with ftbdcode.
 */
data class LoginLinkResponse(
    @Json(name = "statusCode")
    val statusCode: Int? = null,
    @Json(name = "message")
    val message: String = "",
    @Json(name = "ftbdcode")
    val ftbdcode: String? = null
)
