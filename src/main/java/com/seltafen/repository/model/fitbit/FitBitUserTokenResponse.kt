/*
 * Holds an OAuth-style token response, with each Moshi @Json name mapping a snake_case JSON key
 * onto a non-null camelCase property.
 */
package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

data class FitBitUserTokenResponse(
    @Json(name = "access_token")
    val accessToken: String,
    @Json(name = "expires_in")
    val expiresIn: Int,
    @Json(name = "refresh_token")
    val refreshToken: String,
    @Json(name = "scope")
    val scope: String,
    @Json(name = "token_type")
    val tokenType: String,
    @Json(name = "user_id")
    val userId: String
)
