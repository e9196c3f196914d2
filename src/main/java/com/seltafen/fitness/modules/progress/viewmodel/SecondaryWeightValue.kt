/*
 * Ignores its argument and returns the maximum weight recorded on the given date, only for a
 * Weight tracker; any other tracker, a missing date or a null weight gives 0.0.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.repository.data.ExerciseMax

internal class SecondaryWeightValue(private val secondaryTracker: ExTracker, private val filteredMap: Map<String, ExerciseMax>, private val date: String) : (Double) -> Double {
    override fun invoke(p1: Double) = if (secondaryTracker is ExTracker.Weight) {
        filteredMap[date]?.maxWeight ?: 0.0
    } else {
        0.0
    }
}
