/*
 * Moshi request body for a pre-pay check that pairs a cid with an instanceId and a mode string.
 */
package com.seltafen.repository.model.payment

import com.squareup.moshi.Json

data class PaymentInstancePrePayCheckRequest(
    @Json(name = "cid")
    val cid: String,
    @Json(name = "instanceId")
    val instanceId: String,
    @Json(name = "mode")
    val mode: String,
)
