package com.seltafen.fitness.ui.workout.exercisedetail.adapter

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.exercisedetail.adapter.delegate.ExerciseInstructionDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The numbered steps of an exercise, in the order given.
 */
class ExerciseInstructionAdapter(instructions: List<Cell>) : ListDelegationAdapter<List<Cell>>() {

    init {
        delegatesManager.addDelegate(ExerciseInstructionDelegate())
        items = instructions
    }
}
