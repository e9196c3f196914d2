/*
 * Wraps a single non-null cid string, written under JSON key cid.
 */
package com.seltafen.repository.model.home

import com.squareup.moshi.Json

data class InterstitialRequest(
    @field:Json(name = "cid") val cid: String
)
