/*
 * Click handler for the dialog's Genius watch option: forwards a start, sync or stop action to the
 * fragment's listener, then dismisses the dialog.
 */
package com.seltafen.fitness.ui.workout

import android.view.View
import com.seltafen.repository.util.FitnessTracker

internal class WearableDialogFragmentSetupGeniusWatchViewClosure1x1(
    private val isStart: Boolean,
    private val fragment: WearableDialogFragment,
    private val geniusInstalled: Boolean,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // isStart takes precedence over geniusInstalled, and stop runs only when neither holds; a
        // null listener skips the callback without blocking dismiss.
        when {
            isStart -> {
                fragment.interactionListener?.onWorkoutStart(FitnessTracker.GOOGLE_FIT)
                fragment.dismiss()
            }

            geniusInstalled -> {
                fragment.interactionListener?.onGeniusSync()
                fragment.dismiss()
            }

            else -> {
                fragment.interactionListener?.onWorkoutStop(FitnessTracker.GOOGLE_FIT)
                fragment.dismiss()
            }
        }
    }

}
