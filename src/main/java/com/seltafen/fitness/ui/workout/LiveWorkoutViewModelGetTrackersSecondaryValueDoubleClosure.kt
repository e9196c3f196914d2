/*
 * Ignores its input and returns the secondary tracker's local default value, or 0.0 when there is
 * no tracker or default.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.modules.workout.ExTracker

internal class LiveWorkoutViewModelGetTrackersSecondaryValueDoubleClosure(private val exTrackerSecondary: ExTracker?) : (Double?) -> Double {
    override fun invoke(value: Double?): Double {
        return exTrackerSecondary?.getLocalDefaultValue() ?: 0.0
    }

}
