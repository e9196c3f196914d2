/*
 * Represents one workout entry from explore-home JSON, mapping each snake_case key to a same-named
 * property through Moshi's @Json annotations.
 */
package com.seltafen.repository.model.explorehome

import com.seltafen.fitness.support.common.Model
import com.squareup.moshi.Json

/**
 * Every property is nullable and defaults to null, so an instance can be built with any subset of
 * keys; duration is the only numeric field.
 */
data class ExploreWorkout(
    @Json(name = "_id")                 val _id: String? = null,
    @Json(name = "ref_name")            val ref_name: String? = null,
    @Json(name = "title")               val title: String? = null,
    @Json(name = "thumbnail")           val thumbnail: String? = null,
    @Json(name = "dtype")               val dtype: String? = null,
    @Json(name = "duration")            val duration: Int? = null,
    @Json(name = "sub_type")            val sub_type: String? = null,
    @Json(name = "intensity")           val intensity: String? = null,
    @Json(name = "target_area")         val target_area: List<String>? = null,
) : Model()
