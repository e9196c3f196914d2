/*
 * Parses a raw key-to-record map, turning each value into an FDAggregateActivityDayActivity; input
 * that is not a map gives a null map rather than an empty one.
 */
package com.seltafen.repository.platform.data.domain.aggregate

data class FDAggregateActivity(val map: Map<String, FDAggregateActivityDayActivity>? = null) {
    companion object {
        fun parse(any: Any?): FDAggregateActivity {
            val map = any as? Map<String, Any?> ?: return FDAggregateActivity(null)
            val hash = map.entries.associate { entry ->
                entry.key to FDAggregateActivityDayActivity.parse(entry.value)
            }
            return FDAggregateActivity(hash)
        }
    }
}
