/*
 * Parses an exercise aggregate by mapping each key to an FDExerciseMaxType, and non-map input
 * gives a null map.
 */
package com.seltafen.repository.platform.data.domain.aggregate

data class FDAggregateExercise(val map: Map<String, FDExerciseMaxType>? = null) {
    companion object {
        fun parse(any: Any?): FDAggregateExercise {
            if (any !is Map<*, *>) {
                return FDAggregateExercise()
            }
            return FDAggregateExercise(
                (any as Map<String, Any>).mapValues {
                    FDExerciseMaxType.parse(it.value)
                }
            )
        }
    }
}
