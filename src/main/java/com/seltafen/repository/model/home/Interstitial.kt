/*
 * Combines a title, description, image URL, up to two CTA entries, string-keyed text maps and a
 * Rules object, each read from the JSON key named in its annotation.
 */
package com.seltafen.repository.model.home

import com.squareup.moshi.Json

data class Interstitial(
    @field:Json(name = "_id") val id: String,
    @field:Json(name = "title") val title: String?,
    @field:Json(name = "description") val description: String?,
    @field:Json(name = "image") val imageUrl: String?,
    @field:Json(name = "cta1") val cta1: CTA?,
    @field:Json(name = "cta2") val cta2: CTA?,
    @field:Json(name = "title_locales") val titleLocales: Map<String, String>?,
    @field:Json(name = "description_locales") val descriptionLocales: Map<String, String>?,
    @field:Json(name = "_rules") val rules: Rules?
)
