package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.modules.workout.ExTracker

// Ignores the previous value and resets to the tracker's default, or 0 without a tracker
internal class RepWeightEditViewModelSecondaryValueValueClosure(private val secondaryTracker: ExTracker?) : (Double?) -> Double {
    /**
     * Without a secondary tracker the value resets to 0.0 rather than staying unchanged.
     */
    override fun invoke(previous: Double?): Double {
        return secondaryTracker?.getLocalDefaultValue() ?: 0.0
    }
}
