/*
 * Converts loosely typed values into Boolean, Int, Long, Float, Double or String, returning the
 * fallback for null input or for types a function does not handle.
 */
package com.seltafen.repository.platform.data.common

import com.seltafen.fitness.support.extension.localeDouble

/**
 * Only the exact string "true" gives true, so "1" gives false; numbers are truncated before the
 * check, so 0.9 gives false and 2 gives true.
 */
fun Any?.boolify(fallback: Boolean? = null): Boolean? {
    return this?.run {
        when (this) {
            is Boolean -> this
            is String -> this == "true"
            is Number -> this.toInt() > 0
            else -> fallback
        }
    } ?: fallback
}

fun Any?.intify(fallback: Int? = null): Int? {
    // An unparsable string yields null, not the fallback, so "abc".intify(5) is null; longify and
    // floatify behave the same way.
    return if (this == null) fallback else
        when (this) {
            is String -> this.toIntOrNull()
            is Number -> this.toInt()
            else -> fallback
        }
}

fun Any?.longify(fallback: Long? = null): Long? {
    return if (this == null) fallback else
        when (this) {
            is String -> this.toLongOrNull()
            is Number -> this.toLong()
            else -> fallback
        }
}

fun Any?.floatify(fallback: Float? = null): Float? {
    return if (this == null) fallback else
        when (this) {
            is String -> this.toFloatOrNull()
            is Number -> this.toFloat()
            else -> fallback
        }
}

fun Any?.doublify(fallback: Double? = null): Double? {
    return if (this == null) fallback else
        when (this) {
            is String -> this.localeDouble()
            is Number -> this.toDouble()
            else -> fallback
        }
}

fun Any?.stringify(fallback: String? = null): String? {
    return this?.run {
        // Only strings and numbers are converted, so a Boolean, for example, gives the fallback.
        when (this) {
            is String -> this
            is Number -> this.toString()
            else -> fallback
        }
    } ?: fallback
}
