package com.seltafen.fitness.support.common

/**
 * Converts a value of one type into another.
 */
interface ConverterAdapter<F, T> {
    fun doConvert(from: F): T
}
