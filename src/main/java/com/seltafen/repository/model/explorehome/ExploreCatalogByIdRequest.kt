/*
 * Moshi request body that names a catalog by cid; with Moshi's default settings, id lists left
 * null are omitted from the JSON.
 */
package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json

data class ExploreCatalogByIdRequest(
    @Json(name = "cid") val cid: String,
    @Json(name = "workouts") val workouts: List<String>? = null,
    @Json(name = "schedules") val schedules: List<String>? = null,
    @Json(name = "foodrecipes") val foodrecipes: List<String>? = null
)
