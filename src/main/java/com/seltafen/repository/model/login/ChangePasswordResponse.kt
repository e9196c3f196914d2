/*
 * Reply to a password change; both fields default to null, so success may be absent.
 */
package com.seltafen.repository.model.login

import com.squareup.moshi.Json

data class ChangePasswordResponse(
    @Json(name = "success")
    val success: Boolean? = null,
    @Json(name = "message")
    val message: String? = null
)
