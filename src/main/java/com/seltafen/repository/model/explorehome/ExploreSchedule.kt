/*
 * Holds one schedule entry as read from JSON with Moshi. Each property's @Json name sets the JSON
 * key it binds to, so a Kotlin property can be renamed without changing the JSON format, as with
 * id, which reads the "_id" key.
 */
package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json

/**
 * Every property except data is nullable and defaults to null, so a key missing from the JSON
 * leaves that property null, while data has no default and must be supplied. The restricted,
 * hidden, start and weekday properties are var and can be reassigned after parsing. Title,
 * description and duration text each have a matching _locales map of strings alongside the plain
 * value.
 */
data class ExploreSchedule(
    @Json(name = "_id") val id: String? = null,

    @Json(name = "title") val title: String? = null,
    @Json(name = "title_locales") val title_locales: Map<String, String>? = null,


    @Json(name = "ref_name") val ref_name: String? = null,

    @Json(name = "desc") val description: String? = null,
    @Json(name = "desc_locales") val description_locales: Map<String, String>? = null,
    @Json(name = "thumbnail") val thumbnail: String? = null,

    @Json(name = "durationType") val durationType: String? = null,
    @Json(name = "duration") val duration: Int? = null,

    @Json(name = "duration_text") val duration_text: String? = null,
    @Json(name = "duration_text_locales") val duration_text_locales: Map<String, String>? = null,
    @Json(name = "min_wo_week") val min_wo_week: Int? = null,
    @Json(name = "max_wo_week") val max_wo_week: Int? = null,
    @Json(name = "min_wo_duration") val min_wo_duration: Int? = null,
    @Json(name = "max_wo_duration") val max_wo_duration: Int? = null,

    @Json(name = "restricted") var restricted: String? = null,
    @Json(name = "hidden") var hidden: String? = null,

    @Json(name = "min_start") var min_start: String? = null,
    @Json(name = "fixed_start") var fixed_start: String? = null,
    @Json(name = "weekday_start") var weekday_start: Int? = null,
    @Json(name = "weekday_align") var weekday_align: Int? = null,

    @Json(name = "tags") val tags: List<String>? = null,

    @Json(name = "data") val data: Map<String, Map<String, ExploreScheduleWorkoutData>>,
    @Json(name = "week_titles") val week_titles: Map<String, Map<String, String>>? = null,
    @Json(name = "wk_show_w_title") val wk_show_w_title: Boolean? = null,
)
