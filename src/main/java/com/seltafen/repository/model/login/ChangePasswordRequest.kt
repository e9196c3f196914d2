/*
 * Moshi request body for a password change; all three fields are required non-null strings.
 */
package com.seltafen.repository.model.login

import com.squareup.moshi.Json

data class ChangePasswordRequest(
    @Json(name = "cid")
    val cid: String,
    @Json(name = "oldPassword")
    val oldPassword: String,
    @Json(name = "newPassword")
    val newPassword: String
)
