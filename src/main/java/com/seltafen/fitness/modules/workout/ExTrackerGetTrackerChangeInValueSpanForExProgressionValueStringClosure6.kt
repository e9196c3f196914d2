/*
 * Ignores its argument and returns endMax.maxDuration converted to Double, or 0.0 when maxDuration
 * is null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.data.ExerciseMax

internal class ExTrackerGetTrackerChangeInValueSpanForExProgressionValueStringClosure6(private val endMax: ExerciseMax) : (Double?) -> Double {
    override fun invoke(value: Double?): Double = endMax.maxDuration?.toDouble() ?: 0.0
}
