/*
 * Moshi reads a Fitbit error body into these classes: a list of errors, each with a type and
 * message.
 */
package com.seltafen.fitness.support.model.errorresponse

import com.squareup.moshi.Json

/**
 * Fitbit Web API error body: {"errors": [{"errorType": "...", "message": "..."}]}.
 */
data class FitBitErrorResponse(
    @field:Json(name = "errors") val errors: List<FitBitError>? = null
) {
    /**
     * One entry of the errors list.
     */
    data class FitBitError(
        @field:Json(name = "errorType") val errorType: String = "",
        @field:Json(name = "message") val message: String = ""
    )
}
