/*
 * Moshi maps one resource search hit: an optional _id plus its nested resource under "data".
 */
package com.seltafen.repository.model.search

import com.seltafen.repository.model.explorehome.ExploreResource
import com.squareup.moshi.Json

data class ResourceSearchData(
    @Json(name = "_id")
    val id: String? = null,
    @Json(name = "data")
    val resource  : ExploreResource
)
