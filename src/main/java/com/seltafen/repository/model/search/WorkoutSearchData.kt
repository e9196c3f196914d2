/*
 * Moshi maps one workout search hit: an optional _id plus its nested workout under "data".
 */
package com.seltafen.repository.model.search

import com.seltafen.repository.model.explorehome.ExploreWorkout
import com.squareup.moshi.Json

data class WorkoutSearchData(
    @Json(name = "_id")
    val id: String? = null,
    @Json(name = "data")
    val workout  : ExploreWorkout
)
