package com.seltafen.fitness.modules.workout.viewmodel

import com.seltafen.repository.data.ExerciseDetail

/**
 * Each call returns a new, empty mutable map.
 */
internal object WorkoutDetailViewModelExerciseRefToExerciseMapClosure2 : () -> MutableMap<String, ExerciseDetail?> {
    override fun invoke() = mutableMapOf<String, ExerciseDetail?>()
}
