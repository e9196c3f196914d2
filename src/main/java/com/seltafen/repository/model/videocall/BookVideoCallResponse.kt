/*
 * Moshi-parsed booking reply; the constructor defaults status_code to 200, and status_code alone
 * is mutable.
 */
package com.seltafen.repository.model.videocall

import com.squareup.moshi.Json

data class BookVideoCallResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "status_code") var status_code: Int = 200,
    @Json(name = "message") val message: String
)
