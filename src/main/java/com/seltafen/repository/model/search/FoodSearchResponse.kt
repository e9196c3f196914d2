/*
 * Maps a food search reply. Its next is a nullable untyped map, unlike the String next in
 * FoodSearchRequest.
 */
package com.seltafen.repository.model.search

import com.squareup.moshi.Json

data class FoodSearchResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "message") val message: Int,
    @Json(name = "next") val next: Map<Any, Any>?,
    @Json(name = "data") val foodItems: List<SearchFoodItem>
)
