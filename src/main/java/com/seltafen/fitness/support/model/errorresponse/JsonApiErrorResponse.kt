/*
 * Models a JSON:API error body and reads it with a hand-written adapter that Moshi finds by name
 * for the @JsonClass type. fromJson reads the whole value as a map and passes its "errors" entry
 * to a list adapter; toJson writes the list back under the same key.
 */
package com.seltafen.fitness.support.model.errorresponse

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JSON:API error body: {"errors": [{"detail": "...", "source": {"parameter": "field"}}]}. A body
 * without "errors" is not one: reading it fails (JsonApiErrorResponseJsonAdapter).
 */
@JsonClass(generateAdapter = true)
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

/**
 * The adapter Moshi looks up for JsonApiErrorResponse (@JsonClass): "errors" is required.
 */
class JsonApiErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<JsonApiErrorResponse>() {
    private val errorsAdapter: JsonAdapter<List<JsonApiErrorResponse.JsonApiError>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, JsonApiErrorResponse.JsonApiError::class.java)
    )

    override fun fromJson(reader: JsonReader): JsonApiErrorResponse {
        // readJsonValue consumes the whole value; a top level that is not an object, or an
        // "errors" that is missing or null, ends in JsonDataException.
        val errors = (reader.readJsonValue() as? Map<*, *>)?.get("errors")
            ?: throw JsonDataException("Required property 'errors' missing at ${reader.path}")
        // fromJsonValue converts the list that was already read through the JsonApiError adapter.
        return JsonApiErrorResponse(errorsAdapter.fromJsonValue(errors))
    }

    override fun toJson(writer: JsonWriter, value: JsonApiErrorResponse?) {
        writer.beginObject().name("errors")
        // A null value or list writes "errors": null, since Moshi's list adapter is null-safe.
        errorsAdapter.toJson(writer, value?.errorList)
        writer.endObject()
    }
}
