/*
 * Moshi response that wraps a success flag and a single explore data item for one collection.
 */
package com.seltafen.repository.model.explorehome

import com.seltafen.repository.data.ExploreDataItem
import com.squareup.moshi.Json

data class ExploreCollectionDetailsResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "data") val data: ExploreDataItem
)
