/*
 * Holds one recipe entry that Moshi decodes from JSON. Every field is nullable and defaults to
 * null, so a key missing from the JSON leaves its field null. The class extends Model.
 */
package com.seltafen.repository.model.explorehome

import com.seltafen.fitness.support.common.Model
import com.seltafen.repository.data.Macros
import com.squareup.moshi.Json

/**
 * The JSON key systags fills tags. Every other property keeps its JSON key as its name.
 */
data class ExploreRecipe(
    @Json(name = "_id")
    val _id: String? = null,
    @Json(name = "ref_name")
    val ref_name: String? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "duration")
    val duration: Long? = null,
    @Json(name = "thumbnail")
    val thumbnail: String? = null,
    @Json(name = "dtype")
    val dtype: String? = null,
    @Json(name = "serving")
    val serving: String? = null,
    @Json(name = "macros")
    val macros: Macros? = null,
    @Json(name = "systags")
    val tags: List<String>? = null


) : Model()
