/*
 * Ignores its argument and returns the entry's maximum weight, or 0.0 when it is null.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.repository.data.ExerciseMax

internal class RepsAndWeightWeightValue(private val entry: MutableMap.MutableEntry<String, ExerciseMax>) : (Double) -> Double {
    override fun invoke(p1: Double) = entry.value.maxWeight ?: 0.0
}
