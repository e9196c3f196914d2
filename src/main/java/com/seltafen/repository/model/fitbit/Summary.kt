/*
 * Carries an activity summary parsed by Moshi. Every property is nullable, so callers must handle
 * null for any metric, including the distances list.
 */
package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

/**
 * Calorie fields here are Int, while HeartRateZonesItem stores its caloriesOut as a Double.
 */
data class Summary(

    @Json(name = "distances")
    val distances: List<DistancesItem>?,
    @Json(name = "floors")
    val floors: Int?,
    @Json(name = "activityCalories")
    val activityCalories: Int?,
    @Json(name = "caloriesOut")
    val caloriesOut: Int?,
    @Json(name = "caloriesBMR")
    val caloriesBMR: Int?,
    @Json(name = "steps")
    val steps: Int?,
    @Json(name = "fairlyActiveMinutes")
    val fairlyActiveMinutes: Int?,
    @Json(name = "lightlyActiveMinutes")
    val lightlyActiveMinutes: Int?,
    @Json(name = "veryActiveMinutes")
    val veryActiveMinutes: Int?
)
