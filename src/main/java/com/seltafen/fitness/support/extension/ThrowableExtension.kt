/*
 * Rethrows a Throwable from expression position, and exposes statusCode for RequestException while
 * other throwables give null.
 */
package com.seltafen.fitness.support.extension

import com.seltafen.fitness.support.exception.RequestException

fun Throwable.throwException(): Nothing = throw this

val Throwable.errorCode: Int?
    get() {
        return if (this is RequestException) {
            statusCode
        } else {
            null
        }
    }
