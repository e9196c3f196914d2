/*
 * Callbacks from workout cards: one for picking a workout, with an optional list of alternatives
 * that defaults to null, and one for a cell's view-more action.
 */
package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import com.seltafen.fitness.modules.home.cell.homeActivity.WorkoutCell
import com.seltafen.fitness.modules.home.model.WorkoutModel

interface OnWorkoutDelegateClickListener {
    fun onWorkoutSelected(workoutModel: WorkoutModel, alts: List<WorkoutModel>? = null )
    fun onViewMore(cell: WorkoutCell)
}
