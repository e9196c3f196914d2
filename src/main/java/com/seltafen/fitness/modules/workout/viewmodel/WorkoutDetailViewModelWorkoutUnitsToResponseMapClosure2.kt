package com.seltafen.fitness.modules.workout.viewmodel

import com.seltafen.fitness.modules.workout.WorkoutDataSource

/**
 * Each call returns a new mutable map typed as read-only Map.
 */
internal object WorkoutDetailViewModelWorkoutUnitsToResponseMapClosure2 : () -> Map<WorkoutDataSource, Any> {
    override fun invoke() = mutableMapOf<WorkoutDataSource, Any>()
}
