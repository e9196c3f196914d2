/*
 * Returns the entry's max weight for every input value; a null weight yields 0.0.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import com.seltafen.repository.data.ExerciseMax

internal class HomeProgressionViewModelGetExerciseDataRepsAndWeightDateMapClosure1x1x1(private val entry: Map.Entry<String, ExerciseMax>) :
    Function1<Double, Double> {
    override fun invoke(value: Double): Double {
        return entry.value.maxWeight?: 0.0
    }
}
