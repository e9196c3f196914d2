/*
 * Ignores its argument and returns the first entry of finalValues, or finalFallback only when that
 * list is empty.
 */
package com.seltafen.fitness.modules.workout

internal class ExTrackerGetSecondaryValueClosure(
    private val finalValues: List<Double>,
    private val finalFallback: Double
) : (Double?) -> Double {
    override fun invoke(value: Double?): Double {
        return finalValues.firstOrNull() ?: finalFallback
    }
}
