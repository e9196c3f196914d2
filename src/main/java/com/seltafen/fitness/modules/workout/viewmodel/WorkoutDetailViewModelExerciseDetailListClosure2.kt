package com.seltafen.fitness.modules.workout.viewmodel

import com.seltafen.fitness.ui.cell.Cell

/**
 * Each call returns a new, empty cell list.
 */
internal object WorkoutDetailViewModelExerciseDetailListClosure2 : () -> ArrayList<Cell> {
    override fun invoke() = ArrayList<Cell>()
}
