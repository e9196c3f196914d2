/*
 * Result type with two cases. build runs a function, wraps its return value in Success, and wraps
 * any thrown Exception in Error.
 */
package com.seltafen.fitness.support.common

sealed class Result<out E, out V> {
    data class Success<out V>(val value: V) : Result<Nothing, V>()
    data class Error<out E>(val error: E) : Result<E, Nothing>()

    companion object Factory {
        fun <V> build(function: () -> V): Result<Exception, V> {
            return try {
                Success(function())
            } catch (e: Exception) {
                Error(e)
            }
        }
    }
}
