/*
 * Maps one dated heart-rate entry: a date string paired with its Value object.
 */
package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

data class ActivitiesHeartItem(
    @Json(name = "dateTime")
    val dateTime: String,
    @Json(name = "value")
    val value: Value
)
