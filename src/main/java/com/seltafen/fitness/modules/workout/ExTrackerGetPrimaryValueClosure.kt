/*
 * Ignores its argument and returns the first entry of finalValues, or fallback only when that list
 * is empty.
 */
package com.seltafen.fitness.modules.workout

internal class ExTrackerGetPrimaryValueClosure(
    private val finalValues: List<Double>,
    private val fallback: Double
) : (Double?) -> Double {
    override fun invoke(value: Double?): Double {
        return finalValues.firstOrNull() ?: fallback
    }
}
