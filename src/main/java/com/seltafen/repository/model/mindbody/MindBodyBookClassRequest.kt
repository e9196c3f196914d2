/*
 * Booking request body naming the trainer (cid), the class, its instance and the client; all four
 * ids are required strings.
 */
package com.seltafen.repository.model.mindbody

import com.squareup.moshi.Json

data class MindBodyBookClassRequest(
    @Json(name = "cid")
    val cid: String,
    @Json(name = "classId")
    val classId: String,
    @Json(name = "instanceId")
    val instanceId: String,
    @Json(name = "clientId")
    val clientId: String
)
