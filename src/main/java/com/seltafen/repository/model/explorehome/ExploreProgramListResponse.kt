/*
 * Pairs a success flag with one ExploreDataItem parsed from a response.
 */
package com.seltafen.repository.model.explorehome

import com.seltafen.repository.data.ExploreDataItem
import com.squareup.moshi.Json

data class ExploreProgramListResponse(
    @field:Json(name = "success") val success: Boolean,
    @field:Json(name = "data") val data: ExploreDataItem
)
