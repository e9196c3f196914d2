/*
 * Wraps an intro-program home reply: a non-null success flag plus an ExploreDataItem payload under
 * "data".
 */
package com.seltafen.repository.model.explorehome

import com.seltafen.repository.data.ExploreDataItem
import com.squareup.moshi.Json

data class IntroProgramHomeResponse(
    @Json(name = "success")                 val success: Boolean,
    @Json(name = "data")                    val data: ExploreDataItem
)
