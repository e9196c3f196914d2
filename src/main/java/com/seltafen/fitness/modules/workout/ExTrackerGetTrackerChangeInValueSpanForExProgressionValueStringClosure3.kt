/*
 * Ignores its argument and returns startMax.maxWeight as it is, or 0.0 when it is null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.data.ExerciseMax

internal class ExTrackerGetTrackerChangeInValueSpanForExProgressionValueStringClosure3(private val startMax: ExerciseMax) : (Double?) -> Double {
    override fun invoke(value: Double?): Double = startMax.maxWeight ?: 0.0
}
