/*
 * Reset-link request body; both cid and email are required strings.
 */
package com.seltafen.repository.model.login

import com.squareup.moshi.Json

data class ResetLinkRequest(
    @Json(name = "cid")
    val cid: String,
    @Json(name = "email")
    val email: String
)
