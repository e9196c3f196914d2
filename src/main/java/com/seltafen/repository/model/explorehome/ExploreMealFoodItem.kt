/*
 * Moshi model of one food entry in a meal, with its quantity, serving unit and amount, its data,
 * and alternative entries.
 */
package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json

data class ExploreMealFoodItem(
    @Json(name = "type") val type: String? = null,
    @Json(name = "quantity") val quantity: Float? = null,
    @Json(name = "serving_unit") var serving_unit: String? = null,
    @Json(name = "serving_unit_quantity") var serving_unit_quantity: Double? = null,
    @Json(name = "data") val data: ExploreMealFoodItemData? = null,
    @Json(name = "alternatives") val alternatives: List<ExploreMealFoodItem>? = null
)
