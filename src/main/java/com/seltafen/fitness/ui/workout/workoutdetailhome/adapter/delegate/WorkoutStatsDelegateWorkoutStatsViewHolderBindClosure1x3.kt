/*
 * Click callback that ignores the clicked view and calls the delegate listener's onRpeInfoClicked.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.View

internal class WorkoutStatsDelegateWorkoutStatsViewHolderBindClosure1x3(
    val delegate: WorkoutStatsDelegate
): (View) -> Unit {
    override fun invoke(it: View) {
        delegate.listener.onRpeInfoClicked()
    }
}
