package com.seltafen.fitness.modules.workout.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.cell.Cell

/**
 * Each call returns a new, empty mediator for the cell list states.
 */
internal object WorkoutDetailViewModel_workoutLiveDataClosure2 : () -> MediatorLiveData<DataState<List<Cell>>> {
    override fun invoke() = MediatorLiveData<DataState<List<Cell>>>()
}
