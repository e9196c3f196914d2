/*
 * Generic helpers for conversion through a ConverterAdapter and null fallbacks, which
 * toDataOrEmpty builds on.
 */
package com.seltafen.fitness.support.extension

import com.seltafen.fitness.support.common.ConverterAdapter

fun <F, T> F.convertWith(converterAdapter: ConverterAdapter<F, T>): T {
    return converterAdapter.doConvert(this)
}

@Suppress("NOTHING_TO_INLINE")
inline fun <T> T?.ifNull(defVal: () -> T): T {
    return if (this == null) defVal() else this
}

/**
 * Reflection needs an accessible no-arg constructor, and newInstance throws otherwise.
 */
inline fun <reified T> T?.toDataOrEmpty(): T {
    return ifNull { T::class.java.newInstance() }
}
