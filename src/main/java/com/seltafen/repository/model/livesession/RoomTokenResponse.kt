package com.seltafen.repository.model.livesession

import com.squareup.moshi.Json

/**
 * The access token and room name to join the session's video room with.
 */
data class RoomTokenResponse(
    @Json(name = "success")
    val success: Boolean? = null,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "data")
    val data: RoomTokenData = RoomTokenData()
)

data class RoomTokenData(
    @Json(name = "token")
    val token: String? = null,
    @Json(name = "roomName")
    val roomName: String? = null
)
