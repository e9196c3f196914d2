/*
 * Moshi JSON body pairing a cid with a password, both required non-null strings.
 */
package com.seltafen.repository.model.account

import com.squareup.moshi.Json

data class DeleteAccountRequest(
    @Json(name = "cid")
    val cid: String,
    @Json(name = "password")
    val password: String
)
