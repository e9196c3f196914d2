/*
 * Reply with a success flag, message and Interstitial list, all declared non-null.
 */
package com.seltafen.repository.model.home

import com.squareup.moshi.Json

data class InterstitialResponse(
    @field:Json(name = "success") val success: Boolean,
    @field:Json(name = "message") val message: String,
    @field:Json(name = "interstitials") val interstitials: List<Interstitial>
)
