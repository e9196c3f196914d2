/*
 * Feeds exercise cells into a RecyclerView through one delegate, and each submitted list is diffed
 * against the previous one off the main thread before the changes reach the screen.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter

import androidx.recyclerview.widget.DiffUtil

import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate.WorkoutDetailCardExerciseDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class AlternateExercisesAdapter(
    onExerciseClick: (WorkoutDetailCardExerciseCell) -> Unit,
    onInfoClick: (WorkoutDetailCardExerciseCell) -> Unit,
    diffCallback: DiffUtil.ItemCallback<Cell> = AlternateExerciseDiffCallback()
) :
    AsyncListDifferDelegationAdapter<Cell>(diffCallback) {
    init {
        // This is the only delegate registered, with null in its middle callback slot, so every
        // cell submitted should be one it claims.
        delegatesManager.addDelegate(
            WorkoutDetailCardExerciseDelegate(
                onExerciseClick,
                null,
                onInfoClick
            )
        )
    }

    fun submit(list: List<Cell>) {
        setItems(list)
    }

    /**
     * Equality decides both identity and contents, so a cell whose fields change is treated as a
     * new item and animates as a removal plus an insertion rather than an in-place change.
     */
    class AlternateExerciseDiffCallback : DiffUtil.ItemCallback<Cell>() {
        override fun areItemsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Cell, newItem: Cell): Boolean {
            return oldItem == newItem
        }
    }
}
