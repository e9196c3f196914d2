/*
 * Function object that ignores its argument and returns the captured max's rep count as a Double.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.data.ExerciseMax

internal class ExTrackerGetTrackerValueSpanForExProgressionValueSpanFValueClosure(private val exMax: ExerciseMax) :
    (Double?) -> Double {
    override fun invoke(p1: Double?): Double {
        // A null maxReps gives 0.0.
        return exMax.maxReps?.toDouble() ?: 0.0
    }
}
