/*
 * Function object that ignores its argument and returns the captured max's duration as a Double.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.data.ExerciseMax

internal class ExTrackerGetTrackerValueSpanForExProgressionValueSpanFValueClosure3(private val exMax: ExerciseMax) :
    (Double?) -> Double {
    override fun invoke(p1: Double?): Double {
        // A null maxDuration gives 0.0.
        return exMax.maxDuration?.toDouble() ?: 0.0
    }
}
