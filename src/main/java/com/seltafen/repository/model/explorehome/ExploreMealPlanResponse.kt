/*
 * Top-level response pairing a success flag with one meal plan.
 */
package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json

data class ExploreMealPlanResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "mealplan") val mealplan: ExploreMealPlan,
)
