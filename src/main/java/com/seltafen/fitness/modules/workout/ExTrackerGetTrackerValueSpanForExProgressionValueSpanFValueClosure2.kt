/*
 * Function object that ignores its argument and returns the captured max's weight.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.repository.data.ExerciseMax

internal class ExTrackerGetTrackerValueSpanForExProgressionValueSpanFValueClosure2(private val exMax: ExerciseMax) :
    (Double?) -> Double {
    override fun invoke(p1: Double?): Double {
        // A null maxWeight gives 0.0. Otherwise the Double passes through unchanged.
        return exMax.maxWeight ?: 0.0
    }
}
