/*
 * Moshi response for the explore home page, where the JSON key page_data maps to the data list.
 */
package com.seltafen.repository.model.explorehome

import com.seltafen.repository.data.ExploreDataItem
import com.squareup.moshi.Json

data class ExploreHomeResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "page_data") val data: List<ExploreDataItem>
)
