/*
 * Maps a food detail reply, whose data key holds a single SearchFoodItem rather than a list.
 */
package com.seltafen.repository.model.search

import com.squareup.moshi.Json

data class FoodDetailResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "message") val message: Int,
    @Json(name = "data") val foodItem: SearchFoodItem
)
