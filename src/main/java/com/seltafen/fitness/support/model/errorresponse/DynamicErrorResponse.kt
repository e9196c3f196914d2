package com.seltafen.fitness.support.model.errorresponse

import com.squareup.moshi.Json

/**
 * Error body of the form {"errors": {"field": ["message", ...]}}.
 */
data class DynamicErrorResponse(
    @field:Json(name = "errors") val errors: Map<String, List<String>> = emptyMap()
)
