package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json

/**
 * Both fields are non-null, so a body missing either one fails to decode.
 */
data class ExploreScheduleResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "program") val program: ExploreSchedule
)
