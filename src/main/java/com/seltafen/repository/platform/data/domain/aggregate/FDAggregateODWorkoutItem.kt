/*
 * Builds one workout entry from an untyped map: it parses the nested meta, reads source as a
 * string and reads start_time.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.Timestamp

data class FDAggregateODWorkoutItem(
    var meta: FDAggregateODWorkoutMeta? = null,
    var source: String? = null,
    var startTime: Timestamp? = null
) {
    companion object {
        fun parse(any: Any?): FDAggregateODWorkoutItem {
            // Input that is not a map yields an entry with every field null.
            val map = any as? Map<*, *>
                ?: return FDAggregateODWorkoutItem()
            return FDAggregateODWorkoutItem(
                meta = FDAggregateODWorkoutMeta.parse(map["meta"]),
                source = map["source"].stringify(null),
                startTime = map["start_time"] as? Timestamp
            )
        }
    }
}
