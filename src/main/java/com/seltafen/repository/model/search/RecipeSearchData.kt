/*
 * Recipe search hit: its _id plus a SearchFoodItem under data.
 */
package com.seltafen.repository.model.search

import com.squareup.moshi.Json

data class RecipeSearchData(
    @Json(name = "_id") val id: String? = null,
    @Json(name = "data") val recipe: SearchFoodItem
)
