/*
 * Food search query sent under key q, with an optional next value that defaults to null.
 */
package com.seltafen.repository.model.search

import com.squareup.moshi.Json

data class FoodSearchRequest(
    @Json(name = "q") val query: String,
    @Json(name = "next") val next: String? = null
)
