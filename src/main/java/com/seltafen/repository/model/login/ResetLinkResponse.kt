/*
 * Reset-link reply; message defaults to an empty string rather than null.
 */
package com.seltafen.repository.model.login

import com.squareup.moshi.Json

data class ResetLinkResponse(
    @Json(name = "message")
    val message: String = ""
)
