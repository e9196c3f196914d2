/*
 * Wraps a success flag and one meal schedule from a parsed response.
 */
package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json

data class ExploreMealScheduleResponse(
    @field:Json(name = "success") val success: Boolean,
    @field:Json(name = "mealProgram") val mealProgram: ExploreMealSchedule
)
