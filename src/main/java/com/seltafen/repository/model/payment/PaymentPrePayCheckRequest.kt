/*
 * Moshi request body for a pre-pay check that carries cid, email, pack_id and pricing_id, all four
 * as non-null strings.
 */
package com.seltafen.repository.model.payment

import com.squareup.moshi.Json

data class PaymentPrePayCheckRequest(
    @Json(name = "cid")
    val cid: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "pack_id")
    val pack_id: String,
    @Json(name = "pricing_id")
    val pricing_id: String,
)
