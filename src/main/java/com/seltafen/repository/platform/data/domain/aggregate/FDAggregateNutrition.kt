/*
 * Holds aggregate nutrition as a map from keys to parsed FDAggregateNutritionDay values.
 */
package com.seltafen.repository.platform.data.domain.aggregate

data class FDAggregateNutrition(
    val map: Map<String, FDAggregateNutritionDay>? = null,
) {
    companion object {

        @Suppress("UNCHECKED_CAST")
        fun parse(obj: Any?): FDAggregateNutrition {
            // Any input that is not a map, null included, gives an instance whose map is null.
            val src = obj as? Map<String, Any?> ?: return FDAggregateNutrition()

            return FDAggregateNutrition(src.mapValues { FDAggregateNutritionDay.parse(it.value) })
        }
    }
}
