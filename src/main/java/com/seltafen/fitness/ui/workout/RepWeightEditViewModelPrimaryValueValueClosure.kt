package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.modules.workout.ExTracker

// Ignores the previous value and resets to the tracker's default
internal class RepWeightEditViewModelPrimaryValueValueClosure(private val primaryTracker: ExTracker) : (Double?) -> Double {
    /**
     * Used as an update function; the incoming value is deliberately discarded.
     */
    override fun invoke(previous: Double?): Double {
        return primaryTracker.getLocalDefaultValue()
    }
}
