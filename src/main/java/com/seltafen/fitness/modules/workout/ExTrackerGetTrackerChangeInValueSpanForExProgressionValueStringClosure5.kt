/*
 * Ignores its argument and returns startMax.maxDuration converted to Double, or 0.0 when
 * maxDuration is null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.data.ExerciseMax

internal class ExTrackerGetTrackerChangeInValueSpanForExProgressionValueStringClosure5(private val startMax: ExerciseMax) : (Double?) -> Double {
    override fun invoke(value: Double?): Double = startMax.maxDuration?.toDouble() ?: 0.0
}
