/*
 * Moshi availability query for a start_date to end_date range; book_id is nullable.
 */
package com.seltafen.repository.model.videocall

import com.squareup.moshi.Json

data class CheckAvailabilityRequest(
    @Json(name = "cid") val cid: String,
    @Json(name = "start_date") val start_date: String,
    @Json(name = "end_date") val end_date: String,
    @Json(name = "book_id") val book_id: String?,
)
