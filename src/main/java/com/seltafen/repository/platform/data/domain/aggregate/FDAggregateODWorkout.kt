/*
 * Turns an untyped document value into a two-level map, keyed first by date and then by workout
 * id, and hands each leaf to FDAggregateODWorkoutItem.parse.
 */
package com.seltafen.repository.platform.data.domain.aggregate

data class FDAggregateODWorkout(
    val map: Map<String, Map<String, FDAggregateODWorkoutItem>>? = null
) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun parse(any: Any?): FDAggregateODWorkout {
            // Input that is not a map yields an instance whose map is null, not empty.
            val dateMap = any as? Map<String, Any?>
                ?: return FDAggregateODWorkout()
            val map = dateMap.entries.associate { (date, workoutMap) ->
                val itemMap = workoutMap as? Map<String, Any?>
                val items = itemMap?.entries?.associate { (workoutId, item) ->
                    workoutId to FDAggregateODWorkoutItem.parse(item)
                } ?: emptyMap()
                date to items
            }
            return FDAggregateODWorkout(map)
        }
    }
}
