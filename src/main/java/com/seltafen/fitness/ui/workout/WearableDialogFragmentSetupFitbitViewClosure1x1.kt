/*
 * Click handler for the dialog's Fitbit option: forwards one of three actions to the fragment's
 * listener, then dismisses the dialog.
 */
package com.seltafen.fitness.ui.workout

import android.view.View
import com.seltafen.repository.util.FitnessTracker

internal class WearableDialogFragmentSetupFitbitViewClosure1x1(
    private val isStart: Boolean,
    private val fragment: WearableDialogFragment,
    private val fitbitInstalled: Boolean,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // isStart is checked first, so a start click never syncs; with a null listener the
        // callback is skipped but dismiss still runs.
        when {
            isStart -> {
                fragment.interactionListener?.onWorkoutStart(FitnessTracker.FITBIT)
                fragment.dismiss()
            }
            fitbitInstalled -> {
                fragment.interactionListener?.onFitbitSync()
                fragment.dismiss()
            }
            else -> {
                fragment.interactionListener?.onWorkoutStop(FitnessTracker.FITBIT)
                fragment.dismiss()
            }
        }
    }

}
