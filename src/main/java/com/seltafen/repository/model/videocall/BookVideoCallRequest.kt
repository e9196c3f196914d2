/*
 * Moshi request body that books a video call at a given time.
 */
package com.seltafen.repository.model.videocall

import com.squareup.moshi.Json

data class BookVideoCallRequest(
    @Json(name = "cid") val cid: String,
    @Json(name = "time") val time: String,
)
