package com.seltafen.repository.model.livesession

import com.squareup.moshi.Json

/**
 * Asks for a video room token for a booked session.
 */
data class RoomTokenRequest(
    @Json(name = "cid")
    val cid: String,
    @Json(name = "bookingId")
    val bookingId: String
)
