/*
 * Describes one heart-rate zone, parsed by Moshi: its min–max bounds, the minutes spent in it and
 * the calories burned there.
 */
package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

data class HeartRateZonesItem(
    @Json(name = "min")
    val min: Int,
    @Json(name = "max")
    val max: Int,
    @Json(name = "caloriesOut")
    val caloriesOut: Double,
    @Json(name = "minutes")
    val minutes: Int,
    @Json(name = "name")
    val name: String
)
