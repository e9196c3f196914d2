/*
 * Login-link request body; both cid and email are required.
 */
package com.seltafen.repository.model.login

import com.squareup.moshi.Json

data class LoginLinkRequest(
    @Json(name = "cid")
    val cid: String,
    @Json(name = "email")
    val email: String
)
