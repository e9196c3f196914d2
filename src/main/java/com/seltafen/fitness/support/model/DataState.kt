package com.seltafen.fitness.support.model

/**
 * What a view model hands its screen: the loaded data, or a failure with the HTTP status (null
 * for no connection), a user-facing message and per-field messages keyed by field name.
 */
sealed class DataState<out T> {

    data class Success<out T>(val data: T) : DataState<T>()

    class Failure<out T>(
        tag: Int?,
        message: String,
        val errorMap: Map<String, String>
    ) : DataState<T>() {
        val errorCode: Int? = tag
        val errorMessage: String = message

        /** The per-field messages (for a RequestException, its error body keyed by error type). */
        fun getDetailedError(): Map<String, String> = errorMap
    }
}
