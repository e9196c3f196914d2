/*
 * Returns the entry's max reps as a Double for every input value; null reps yield 0.0.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.repository.data.ExerciseMax

internal class HomeProgressionViewModelGetExerciseDataRepsDateMapClosure1x1x1(private val entry: Map.Entry<String, ExerciseMax>) :
    Function1<Double, Double> {
    override fun invoke(value: Double): Double {
        return (entry.value.maxReps?:0).toDouble()
    }
}
