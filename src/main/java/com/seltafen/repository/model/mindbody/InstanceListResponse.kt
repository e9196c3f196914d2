/*
 * Class-instance list reply; success and instances both default to null, so the list may be
 * missing.
 */
package com.seltafen.repository.model.mindbody

import com.seltafen.repository.data.GCInstance
import com.squareup.moshi.Json

data class InstanceListResponse(
    @Json(name = "success")
    val success: Boolean? = null,
    @Json(name = "instances")
    val instances: List<GCInstance>? = null
)
