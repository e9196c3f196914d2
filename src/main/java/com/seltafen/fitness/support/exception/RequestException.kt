package com.seltafen.fitness.support.exception

/**
 * An HTTP error answer. errorBodyMap holds the server's messages keyed by form field, or under ""
 * for a message that belongs to no field; the exception message joins them for display.
 */
class RequestException(code: Int, errorBodyMap: Map<String, String>) :
    Exception(errorBodyMap.values.filter { it.isNotBlank() }.joinToString("\n")) {

    val statusCode: Int = code

    val errorMap: Map<String, String> = errorBodyMap
}
