package com.seltafen.repository.model.login

import com.squareup.moshi.Json

/**
 * The user's profile id for the trainer, answered after a sign-in.
 */
data class UserInfoResponse(
    @Json(name = "success")
    val success: Boolean? = null,
    @Json(name = "uuid")
    val uuid: String? = null,
    @Json(name = "message")
    val message: String? = null
)
