/*
 * Holds one meal schedule as Moshi reads it from JSON, with each property bound to its JSON key
 * through a field annotation. Every value except data is nullable and defaults to null.
 */
package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json

/**
 * The JSON key desc fills description. min_start, weekday_start and weekday_align are var, so they
 * can be changed after parsing, and the other values are read-only. data has no default and is a
 * two-level map with string keys at both levels.
 */
data class ExploreMealSchedule(
    @field:Json(name = "id") val id: String? = null,
    @field:Json(name = "title") val title: String? = null,
    @field:Json(name = "title_locales") val title_locales: Map<String, String>? = null,
    @field:Json(name = "ref_name") val ref_name: String? = null,
    @field:Json(name = "desc") val description: String? = null,
    @field:Json(name = "desc_locales") val description_locales: Map<String, String>? = null,
    @field:Json(name = "thumbnail") val thumbnail: String? = null,
    @field:Json(name = "durationType") val durationType: String? = null,
    @field:Json(name = "duration") val duration: Int? = null,
    @field:Json(name = "duration_text") val duration_text: String? = null,
    @field:Json(name = "duration_text_locales") val duration_text_locales: Map<String, String>? = null,
    @field:Json(name = "max_ml_calories") val max_ml_calories: Double? = null,
    @field:Json(name = "min_ml_calories") val min_ml_calories: Double? = null,
    @field:Json(name = "min_start") var min_start: String? = null,
    @field:Json(name = "fixed_start") val fixed_start: String? = null,
    @field:Json(name = "weekday_start") var weekday_start: Int? = null,
    @field:Json(name = "weekday_align")  var weekday_align: Int? = null,
    @field:Json(name = "madeby") val madeby: ExploreMadeBy? = null,
    @field:Json(name = "data") val data: Map<String, Map<String, ExploreScheduleMealData>>
)
