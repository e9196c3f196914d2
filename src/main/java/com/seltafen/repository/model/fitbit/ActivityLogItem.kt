/*
 * Maps one logged activity from the activity-log reply; duration is a Long, unlike the Int
 * duration in ActivitiesItem, and every field is nullable.
 */
package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

data class ActivityLogItem(
    @Json(name = "duration")
    val duration: Long?,
    @Json(name = "calories")
    val calories: Int?,
    @Json(name = "averageHeartRate")
    val averageHeartRate: Int?,
    @Json(name = "distance")
    val distance: Double?,
    @Json(name = "startTime")
    val startTime: String?
)
