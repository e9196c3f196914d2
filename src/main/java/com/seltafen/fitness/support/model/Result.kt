package com.seltafen.fitness.support.model

/**
 * Outcome of one network call: the response body (and HTTP status when known), or the exception
 * that ended it.
 */
sealed class Result<out T> {

    data class Success<out T>(val body: T, val code: Int? = null) : Result<T>()

    data class Failure<out T>(val exception: Exception) : Result<T>()
}
