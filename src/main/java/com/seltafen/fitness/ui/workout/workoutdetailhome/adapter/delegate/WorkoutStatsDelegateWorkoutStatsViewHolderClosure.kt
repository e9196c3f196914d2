/*
 * Tab-selection callback for the delegate's listener. A tab whose id is "exercises" selects
 * EXERCISES, and any other id, including unknown ones, selects REP_N_WEIGHT.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import com.seltafen.fitness.views.FDTab

internal class WorkoutStatsDelegateWorkoutStatsViewHolderClosure(
    val delegate: WorkoutStatsDelegate
): (FDTab) -> Unit {
    override fun invoke(it: FDTab) {
        if (it.id == "exercises") {
            delegate.listener.onTabSelected(
                OnTabSelectListener.EXERCISES
            )
        } else {
            delegate.listener.onTabSelected(
                OnTabSelectListener.REP_N_WEIGHT
            )
        }
    }
}
