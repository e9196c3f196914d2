/*
 * Turns a loosely typed map into per-key workout progress entries, with each value parsed by
 * FDAggregateWorkoutProgress.parse.
 */
package com.seltafen.repository.platform.data.domain.aggregate

data class FDAggregateWorkout(val map: Map<String, FDAggregateWorkoutProgress>? = null) {

    companion object {

        fun parse(any: Any?): FDAggregateWorkout {

            @Suppress("UNCHECKED_CAST") val map = any as? Map<String, Any?>
            // Null or non-map input gives an instance whose map is null.
            if (map == null) {
                return FDAggregateWorkout()
            }

            return FDAggregateWorkout(map.entries.associate { it.key to FDAggregateWorkoutProgress.parse(it.value) })
        }
    }
}
