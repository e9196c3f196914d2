/*
 * Wraps a daily activity reply: an optional Summary plus a nullable list of ActivitiesItem.
 */
package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

data class FitBitUserActivityResponse(
    @Json(name = "summary")
    val summary: Summary?,
    @Json(name = "activities")
    val activities: List<ActivitiesItem>?
)
