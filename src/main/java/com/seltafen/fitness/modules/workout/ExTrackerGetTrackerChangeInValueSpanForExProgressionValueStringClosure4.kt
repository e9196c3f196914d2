/*
 * Ignores its argument and returns endMax.maxWeight as it is, or 0.0 when it is null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.data.ExerciseMax

internal class ExTrackerGetTrackerChangeInValueSpanForExProgressionValueStringClosure4(private val endMax: ExerciseMax) : (Double?) -> Double {
    override fun invoke(value: Double?): Double = endMax.maxWeight ?: 0.0
}
