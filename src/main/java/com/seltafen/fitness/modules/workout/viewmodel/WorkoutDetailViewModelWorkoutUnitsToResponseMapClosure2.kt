package com.seltafen.fitness.modules.workout.viewmodel

import com.seltafen.fitness.modules.workout.WorkoutDataSource

/**
 * Each call returns a new, empty mutable map.
 */
internal object WorkoutDetailViewModelWorkoutUnitsToResponseMapClosure2 : () -> MutableMap<WorkoutDataSource, Any?> {
    override fun invoke() = mutableMapOf<WorkoutDataSource, Any?>()
}
