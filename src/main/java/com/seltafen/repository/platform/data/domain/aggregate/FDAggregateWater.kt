/*
 * Turns a loosely typed map into per-key water day entries, with each value parsed by
 * FDAggregateWaterDay.parse.
 */
package com.seltafen.repository.platform.data.domain.aggregate

data class FDAggregateWater(val map: Map<String, FDAggregateWaterDay>? = null) {

    companion object {

        fun parse(any: Any?): FDAggregateWater {

            @Suppress("UNCHECKED_CAST") val map = any as? Map<String, Any?>
            // Null or non-map input gives an instance whose map is null.
            if (map == null) {
                return FDAggregateWater()
            }

            return FDAggregateWater(map.entries.associate { it.key to FDAggregateWaterDay.parse(it.value) })
        }
    }
}
