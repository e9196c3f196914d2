/*
 * Holds a required success flag and an optional autotrial string.
 */
package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json

data class ExploreScheduleProgramResponse(
    @Json(name = "success") val success: Boolean,
    @Json(name = "autotrial") val autotrial: String? = null
)
