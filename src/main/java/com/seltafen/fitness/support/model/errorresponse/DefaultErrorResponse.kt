package com.seltafen.fitness.support.model.errorresponse

import com.squareup.moshi.Json

/**
 * Error body of the form {"message": "..."}.
 */
data class DefaultErrorResponse(
    @field:Json(name = "message") val message: String? = null
)
