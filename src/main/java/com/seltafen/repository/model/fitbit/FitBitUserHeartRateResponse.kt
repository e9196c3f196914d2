/*
 * Wraps the heart-rate reply, whose hyphenated key activities-heart maps to activitiesHeart.
 */
package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

data class FitBitUserHeartRateResponse(
    @Json(name = "activities-heart")
    val activitiesHeart: List<ActivitiesHeartItem>
)
