package com.seltafen.fitness.support.model.errorresponse

import com.squareup.moshi.Json

/**
 * JSON:API error body: {"errors": [{"detail": "...", "source": {"parameter": "field"}}]}.
 */
data class JsonApiErrorResponse(
    @field:Json(name = "errors") val errorList: List<JsonApiError>? = null
) {
    data class JsonApiError(
        @field:Json(name = "detail") val detail: String = "",
        @field:Json(name = "source") val source: Source? = null
    )

    data class Source(
        @field:Json(name = "parameter") val parameter: String? = null
    )
}
