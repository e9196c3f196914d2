/*
 * Wraps one exercise search hit: its _id plus the ExerciseModel under data.
 */
package com.seltafen.repository.model.search

import com.squareup.moshi.Json

data class ExerciseSearchData(
    @Json(name = "_id") val id: String? = null,
    @Json(name = "data") val exercise: ExerciseModel
)
