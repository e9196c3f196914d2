/*
 * Parses a raw check-in aggregate into optional data and photo maps, and falls back to an empty
 * instance for non-map input.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.boolify

data class FDAggregateCheckIns(
    var data: Map<String, Any>? = null,
    var photos: Map<String, Boolean>? = null
) {
    companion object {
        fun parse(any: Any?): FDAggregateCheckIns {
            if (any !is Map<*, *>) {
                return FDAggregateCheckIns()
            }
            val data = any["data"] as? Map<String, Any>
            // When boolify yields null, the flag becomes false, so photos never holds null values.
            val photos = (any["photos"] as? Map<String, Any>)?.mapValues {
                it.value.boolify(false) ?: false
            }
            return FDAggregateCheckIns(data, photos)
        }
    }
}
