/*
 * Moshi reschedule body moving booking book_id from oldSlot to newSlot; those two keys stay
 * camelCase.
 */
package com.seltafen.repository.model.videocall

import com.squareup.moshi.Json

data class RescheduleVideoCallRequest(
    @Json(name = "cid") val cid: String,
    @Json(name = "book_id") val book_id: String,
    @Json(name = "oldSlot") val oldSlot: String,
    @Json(name = "newSlot") val newSlot: String,
)
