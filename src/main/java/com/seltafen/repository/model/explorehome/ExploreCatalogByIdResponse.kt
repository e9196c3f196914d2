/*
 * Moshi response for a catalog lookup by id, carrying a success flag and the matching items.
 */
package com.seltafen.repository.model.explorehome

import com.seltafen.fitness.support.common.Model
import com.squareup.moshi.Json

/**
 * Unlike the request, the three lists are non-null with no defaults, so a reply missing any key
 * fails to parse.
 */
data class ExploreCatalogByIdResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "workouts") val workouts: List<ExploreWorkout>,
    @Json(name = "foodrecipes") val foodrecipes: List<ExploreRecipe>,
    @Json(name = "schedules") val schedules: List<ExploreSchedule>
) : Model()
