/*
 * Wraps the activity-log reply as a nullable list of ActivityLogItem entries.
 */
package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

data class FitBitActivityLogResponse(
    @Json(name = "activities")
    val activities: List<ActivityLogItem>?
)
