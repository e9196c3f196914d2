/*
 * Click handler for the dialog's Google Fit option: tells the listener to start or stop according
 * to isStart, then dismisses the dialog.
 */
package com.seltafen.fitness.ui.workout

import android.view.View
import com.seltafen.repository.util.FitnessTracker

internal class WearableDialogFragmentSetupGoogleFitViewClosure1x1(
    private val isStart: Boolean,
    private val fragment: WearableDialogFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (isStart) {
            fragment.interactionListener?.onWorkoutStart(FitnessTracker.GOOGLE_FIT)
        } else {
            fragment.interactionListener?.onWorkoutStop(FitnessTracker.GOOGLE_FIT)
        }
        // Runs in both branches, even when interactionListener is null.
        fragment.dismiss()
    }

}
