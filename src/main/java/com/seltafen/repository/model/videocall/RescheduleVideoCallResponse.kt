/*
 * Moshi-parsed reschedule reply holding a success flag and a message.
 */
package com.seltafen.repository.model.videocall

import com.squareup.moshi.Json

data class RescheduleVideoCallResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "message") val message: String
)
