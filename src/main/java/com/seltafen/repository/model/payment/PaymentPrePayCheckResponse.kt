/*
 * Moshi response to a pre-pay check in which success and code are required fields, while pack_id,
 * message, link and the nested PaymentPrePayWarning are nullable and default to null.
 */
package com.seltafen.repository.model.payment

import com.squareup.moshi.Json

data class PaymentPrePayCheckResponse(
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "code")
    val code: String,
    @Json(name = "pack_id")
    val pack_id: String? = null,
    @Json(name = "message")
    val message: String? = null,
    @Json(name = "link")
    val link: String? = null,
    @Json(name = "warning")
    val warning: PaymentPrePayWarning? = null
)
