/*
 * Moshi-mapped reply whose JSON key data fills the nullable profiles list.
 */
package com.seltafen.repository.model.account

import com.squareup.moshi.Json

data class UserProfileByIdResponse(
    @Json(name = "success")
    val success: Boolean,
    @Json(name = "data")
    val profiles: List<UserProfile>?
)
