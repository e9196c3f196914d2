/*
 * Builds a reminder exclusion from loosely typed document data. It reads day lists for workouts
 * and measurements, and a category list for each nutrition key. Any missing or mistyped level
 * gives an empty list or map instead of failing.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.seltafen.repository.platform.data.common.stringify

data class ReminderExclusion(
    val workoutDays: List<String>,
    val measurementDays: List<String>,
    val nutritionDaysToCategoryMap: Map<String, List<String>>
){
    companion object {

        /**
         * Input that is not a map returns an exclusion with all three collections empty.
         */
        fun parse(data: Any?): ReminderExclusion {
            @Suppress("UNCHECKED_CAST")
            val map = data as? Map<String, Any?>
                ?: return ReminderExclusion(emptyList(), emptyList(), emptyMap())

            // Only an ArrayList at fitness.days is read, so any other list type gives an empty
            // list; entries that stringify turns into null are dropped.
            @Suppress("UNCHECKED_CAST")
            val workoutDays = (map["fitness"] as? Map<String, Any?>)
                ?.get("days")
                ?.let { (it as? ArrayList<Any?>)?.mapNotNull { it.stringify() } }
                ?: emptyList()

            @Suppress("UNCHECKED_CAST")
            val measurementDays = (map["measurements"] as? Map<String, Any?>)
                ?.get("days")
                ?.let { (it as? ArrayList<Any?>)?.mapNotNull { it.stringify() } }
                ?: emptyList()

            // Each nutrition key keeps its own entry: {"x": {"categories": ["a"]}, "y": 5} gives x
            // to [a] and y to [], because values that are not maps become empty lists.
            @Suppress("UNCHECKED_CAST")
            val nutritionMap = (map["nutrition"] as? Map<String, Any?>)
                ?.mapValues { (_, value) ->
                    @Suppress("UNCHECKED_CAST")
                    (value as? Map<String, Any?>)
                        ?.get("categories")
                        ?.let { (it as? ArrayList<Any?>)?.mapNotNull { it.stringify() } }
                        ?: emptyList()
                }
                ?: emptyMap()

            return ReminderExclusion(workoutDays, measurementDays, nutritionMap)
        }
    }
}
