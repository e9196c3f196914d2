/*
 * Reads one water day entry from a loosely typed map and keeps only its total.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.doublify

/* Main fields */
data class FDAggregateWaterDay(
    val total: Double = 0.0,
) {

    companion object {

        fun parse(any: Any?): FDAggregateWaterDay {

            @Suppress("UNCHECKED_CAST") val map = any as? Map<String, Any?>
            // Null or non-map input gives total 0.0.
            if(map == null){
                return FDAggregateWaterDay()
            }

            return FDAggregateWaterDay(
                total = map["total"].doublify(0.0) ?: 0.0,
            )
        }
    }
}
