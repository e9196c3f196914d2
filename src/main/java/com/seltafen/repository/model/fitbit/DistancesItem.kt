/*
 * Maps a named activity with its distance; both fields are nullable.
 */
package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

data class DistancesItem(
    @Json(name = "activity")
    val activity: String?,
    @Json(name = "distance")
    val distance: Double?
)
