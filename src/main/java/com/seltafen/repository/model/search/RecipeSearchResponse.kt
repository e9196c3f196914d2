/*
 * Moshi maps a recipe search reply: success flag, numeric message code and result list.
 */
package com.seltafen.repository.model.search

import com.squareup.moshi.Json

data class RecipeSearchResponse (
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "message")
    val message: Int,
    @Json(name = "data")
    val data : List<RecipeSearchData>
)
