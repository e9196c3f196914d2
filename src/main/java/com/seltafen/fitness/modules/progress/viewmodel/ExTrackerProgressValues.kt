package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.repository.data.ExerciseMax

/**
 * A log's primary value for this tracker when its value1 is not stored: older logs keep the best
 * reps or duration in max_reps / max_duration.
 */
fun ExTracker.primaryValue(logs: Map<String, ExerciseMax?>, date: String): Double {
    val log = logs[date]
    return when (this) {
        is ExTracker.Reps -> log?.maxReps?.toDouble()
        is ExTracker.Duration -> log?.maxDuration?.toDouble()
        else -> null
    } ?: log?.value1 ?: 0.0
}

/**
 * A log's secondary value for this tracker when its value2 is not stored: older logs keep the
 * heaviest weight in max_weight.
 */
fun ExTracker.secondaryValue(logs: Map<String, ExerciseMax?>, date: String): Double {
    val log = logs[date]
    return when (this) {
        is ExTracker.Weight -> log?.maxWeight
        is ExTracker.Reps -> log?.maxReps?.toDouble()
        is ExTracker.Duration -> log?.maxDuration?.toDouble()
        else -> null
    } ?: log?.value2 ?: 0.0
}
