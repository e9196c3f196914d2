package com.seltafen.repository.model.mindbody

import com.squareup.moshi.Json

/**
 * On failure code names the error (GCFirebaseFunctionError values).
 */
data class MindBodyBookClassResponse(
    @Json(name = "success")
    val success: Boolean = false,
    @Json(name = "code")
    val code: String? = null,
    @Json(name = "instanceId")
    var instanceId: String? = null,
    @Json(name = "mode")
    var mode: String? = null,
    @Json(name = "message")
    val message: String? = null
)
