/*
 * Moshi mapping of a reply holding a success flag and a list of URLs.
 */
package com.seltafen.repository.data.vimeo

import com.squareup.moshi.Json

data class CastUrlResponse(
    @field:Json(name = "success")
    val success: Boolean,
    @field:Json(name = "urls")
    val urls: List<String>
)
