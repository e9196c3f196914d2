/*
 * Wraps a non-null list of heart-rate zones, each parsed by Moshi as a HeartRateZonesItem.
 */
package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

data class Value(
    @Json(name = "heartRateZones")
    val heartRateZones: List<HeartRateZonesItem>,
)
