/*
 * Moshi model for a pre-pay warning that holds a code string and an endsOn string, both non-null.
 */
package com.seltafen.repository.model.payment

import com.squareup.moshi.Json

data class PaymentPrePayWarning(
    @Json(name = "code")
    val code: String,
    @Json(name = "endsOn")
    val endsOn: String
)
