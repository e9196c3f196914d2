/*
 * Maps any input to the entry's max duration as a Double, with a null duration giving 0.0.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.repository.data.ExerciseMax

internal class HomeProgressionViewModelGetExerciseDataDurationDateMapClosure1x1x1(private val entry: Map.Entry<String, ExerciseMax>) :
    Function1<Double, Double> {
    override fun invoke(value: Double): Double {
        return (entry.value.maxDuration ?: 0).toDouble()
    }
}
