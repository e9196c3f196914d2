/*
 * Moshi-parsed availability reply: a success flag and a list of DayAvailability entries.
 */
package com.seltafen.repository.model.videocall

import com.squareup.moshi.Json

data class CheckAvailabilityResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: List<DayAvailability>
)
