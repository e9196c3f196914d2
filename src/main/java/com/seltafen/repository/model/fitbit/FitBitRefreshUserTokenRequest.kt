/*
 * Request body for a token refresh; @field: puts each snake_case key name on the backing field.
 */
package com.seltafen.repository.model.fitbit

import com.squareup.moshi.Json

data class FitBitRefreshUserTokenRequest(
    @field:Json(name = "grant_type")
    val grantType: String,
    @field:Json(name = "refresh_token")
    val refreshToken: String
)
