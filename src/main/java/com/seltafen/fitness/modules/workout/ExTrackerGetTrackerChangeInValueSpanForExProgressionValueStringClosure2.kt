/*
 * Ignores its argument and returns endMax.maxReps converted to Double, or 0.0 when maxReps is
 * null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.data.ExerciseMax

internal class ExTrackerGetTrackerChangeInValueSpanForExProgressionValueStringClosure2(private val endMax: ExerciseMax) : (Double?) -> Double {
    override fun invoke(value: Double?): Double = endMax.maxReps?.toDouble() ?: 0.0
}
