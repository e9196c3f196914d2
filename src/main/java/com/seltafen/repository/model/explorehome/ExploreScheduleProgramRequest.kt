/*
 * Request body for a schedule program call; cid, oid and start are required, and type, today, pre
 * and offset default to null.
 */
package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json

data class ExploreScheduleProgramRequest(
    @Json(name = "cid") val cid: String,
    @Json(name = "oid") val oid: String,
    @Json(name = "start") val start: String,
    @Json(name = "type") val type: String? = null,
    @Json(name = "today") val today: Int? = null,
    @Json(name = "pre") val pre: Boolean? = null,
    @Json(name = "offset") val offset: Int? = null
)
