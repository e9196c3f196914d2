package com.seltafen.fitness.modules.workout.viewmodel

import com.seltafen.repository.data.ExerciseDetail

/**
 * Each call returns a new mutable map typed as read-only Map.
 */
internal object WorkoutDetailViewModelExerciseRefToExerciseMapClosure2 : () -> Map<String, ExerciseDetail> {
    override fun invoke() = mutableMapOf<String, ExerciseDetail>()
}
