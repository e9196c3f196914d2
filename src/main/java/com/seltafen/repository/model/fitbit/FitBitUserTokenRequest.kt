package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

data class FitBitUserTokenRequest(
    @Json(name = "client_id")
    val clientId: String,
    @Json(name = "grant_type")
    val grantType: String,
    @Json(name = "redirect_uri")
    val redirectUri: String,
    @Json(name = "code")
    val authorizationCode: String,
    @Json(name = "code_verifier")
    val codeVerifier: String
)
