/*
 * Request body that trades an authorization code for user tokens; authorizationCode is sent as
 * code and codeVerifier as code_verifier, and @field: puts each name on the backing field.
 */
package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

data class FitBitUserTokenRequest(
    @field:Json(name = "client_id")
    val clientId: String,
    @field:Json(name = "grant_type")
    val grantType: String,
    @field:Json(name = "redirect_uri")
    val redirectUri: String,
    @field:Json(name = "code")
    val authorizationCode: String,
    @field:Json(name = "code_verifier")
    val codeVerifier: String
)
