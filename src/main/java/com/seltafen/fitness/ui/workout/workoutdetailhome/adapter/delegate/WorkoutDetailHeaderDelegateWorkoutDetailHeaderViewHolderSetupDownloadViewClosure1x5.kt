/*
 * A shared (View) -> Unit instance that takes any view and returns without acting.
 */
package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

import android.view.View

internal object WorkoutDetailHeaderDelegateWorkoutDetailHeaderViewHolderSetupDownloadViewClosure1x5 : (View) -> Unit {
    override fun invoke(it: View) {
        // Intentionally does nothing.
    }
}
