/*
 * Moshi maps a resource search reply: success flag, numeric message code and list of hits.
 */
package com.seltafen.repository.model.search

import com.squareup.moshi.Json

data class ResourceSearchResponse (
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "message")
    val message: Int,
    @Json(name = "data")
    val data : List<ResourceSearchData>
)
