/*
 * Holds one exercise record read from JSON by Moshi, with each property bound to the key named in
 * its @Json annotation.
 */
package com.seltafen.repository.model.search

import com.seltafen.fitness.support.common.Model
import com.squareup.moshi.Json

/**
 * Every property is nullable and defaults to null, so a key missing from the payload leaves that
 * property null; list fields can be null as well as empty.
 */
data class ExerciseModel(
    @Json(name = "_id") val _id: String? = null,
    @Json(name = "ref_name") val ref_name: String? = null,
    @Json(name = "ref_name_lowercase") val ref_name_lowercase: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "thumbnail") val thumbnail: String? = null,
    @Json(name = "part_of") val part_of: Boolean? = null,
    @Json(name = "source") val source: String? = null,
    @Json(name = "extype") val extype: String? = null,
    @Json(name = "media_type") val media_type: String? = null,
    @Json(name = "muscle_groups") val muscle_groups: List<String>? = null,
    @Json(name = "body_parts") val body_parts: List<String>? = null,
    @Json(name = "equipments") val equipments: List<String>? = null,
    @Json(name = "tags") val tags: List<String>? = null,
) : Model()
