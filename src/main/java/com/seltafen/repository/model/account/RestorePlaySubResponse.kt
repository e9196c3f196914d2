/*
 * Moshi-mapped reply holding a required success flag and a non-null message string.
 */
package com.seltafen.repository.model.account

import com.squareup.moshi.Json

data class RestorePlaySubResponse(
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "message")
    val message: String
)
