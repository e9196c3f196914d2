/*
 * Factory that returns a new, empty, thread-safe map from string keys to exercise details on each
 * call.
 */
package com.seltafen.fitness.modules.workout.viewmodel

import com.seltafen.repository.data.ExerciseDetail
import java.util.concurrent.ConcurrentHashMap

internal object WorkoutDetailViewModelExerciseDownloadMapClosure2 : () -> ConcurrentHashMap<String, ExerciseDetail> {
    override fun invoke() = ConcurrentHashMap<String, ExerciseDetail>()
}
