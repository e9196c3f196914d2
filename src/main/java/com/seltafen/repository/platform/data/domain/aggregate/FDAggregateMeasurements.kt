/*
 * Holds measurement aggregates as nested maps, and non-map input yields a null map.
 */
package com.seltafen.repository.platform.data.domain.aggregate

data class FDAggregateMeasurements(
    var map: Map<String, Map<String, Any>>? = null
) {
    companion object {
        fun parse(any: Any?): FDAggregateMeasurements {
            if (any !is Map<*, *>) {
                return FDAggregateMeasurements()
            }
            // This cast is unchecked, so inner keys and values are not type-checked here.
            return FDAggregateMeasurements(any as Map<String, Map<String, Any>>)
        }
    }
}
