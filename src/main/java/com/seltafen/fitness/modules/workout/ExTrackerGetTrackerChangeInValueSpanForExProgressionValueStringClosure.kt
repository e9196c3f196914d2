/*
 * Ignores its argument and returns startMax.maxReps converted to Double, or 0.0 when maxReps is
 * null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.data.ExerciseMax

internal class ExTrackerGetTrackerChangeInValueSpanForExProgressionValueStringClosure(private val startMax: ExerciseMax) : (Double?) -> Double {
    override fun invoke(value: Double?): Double = startMax.maxReps?.toDouble() ?: 0.0
}
