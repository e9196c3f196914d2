/*
 * Maps one activity entry of a JSON reply through Moshi, each key bound by @Json; every field is
 * nullable, so an absent key can stay null.
 */
package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

data class ActivitiesItem(
    @Json(name = "duration")
    val duration: Int?,
    @Json(name = "activityId")
    val activityId: Int?,
    @Json(name = "distance")
    val distance: Double?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "startTime")
    val startTime: String?,
    @Json(name = "calories")
    val calories: Int?,
    @Json(name = "steps")
    val steps: Int?
)
