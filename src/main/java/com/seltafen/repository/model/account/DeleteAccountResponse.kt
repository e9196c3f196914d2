/*
 * Moshi-mapped reply with a required success flag and a non-null message.
 */
package com.seltafen.repository.model.account

import com.squareup.moshi.Json

data class DeleteAccountResponse(
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "message")
    val message: String
)
