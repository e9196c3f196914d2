/*
 * Ignores its argument and reads the record for the given date. It returns maximum reps for a Reps
 * tracker, maximum duration for a Duration tracker, and 0.0 otherwise or when the value is
 * missing.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.repository.data.ExerciseMax

internal class PrimaryValue(private val primaryTracker: ExTracker, private val filteredMap: Map<String, ExerciseMax>, private val date: String) : (Double) -> Double {
    override fun invoke(p1: Double) = if (primaryTracker is ExTracker.Reps) {
        (filteredMap[date]?.maxReps ?: 0).toDouble()
    } else if (primaryTracker is ExTracker.Duration) {
        (filteredMap[date]?.maxDuration ?: 0).toDouble()
    } else {
        0.0
    }
}
