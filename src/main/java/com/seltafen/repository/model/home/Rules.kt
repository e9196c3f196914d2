/*
 * Two optional integers, times and minutes, read from same-named JSON keys.
 */
package com.seltafen.repository.model.home

import com.squareup.moshi.Json

data class Rules(
    @field:Json(name = "times") val times: Int?,
    @field:Json(name = "minutes") val minutes: Int?
)
