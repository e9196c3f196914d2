/*
 * Maps an exercise search reply to a success flag, a numeric message and a list of hits.
 */
package com.seltafen.repository.model.search

import com.squareup.moshi.Json

data class ExerciseSearchResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "message") val message: Int,
    @Json(name = "data") val data: List<ExerciseSearchData>
)
