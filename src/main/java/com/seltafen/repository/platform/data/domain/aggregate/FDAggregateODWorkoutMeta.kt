/*
 * Reads workout metadata from an untyped map and maps its snake_case keys onto fields, using the
 * stringify, intify and doublify helpers with explicit fallbacks.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.common.stringify

data class FDAggregateODWorkoutMeta(
    var duration: Int? = 0,
    var id: String? = null,
    var type: String? = null,
    var thumbnail: String? = null,
    var subType: String? = null,
    var name: String? = null,
    var refName: String? = null,
    var targetArea: List<String>? = null,
    var altColor: String? = null,
    var distance: Double? = null,
    var cals: Int? = null
) {
    companion object {
        fun parse(any: Any?): FDAggregateODWorkoutMeta {
            val map = any as? Map<*, *>
                ?: return FDAggregateODWorkoutMeta()
            return FDAggregateODWorkoutMeta(
                duration = map["duration"].intify(0),
                id = map["id"].stringify(null),
                type = map["type"].stringify(null),
                thumbnail = map["thumbnail"].stringify(null),
                subType = map["sub_type"].stringify(null),
                name = map["title"].stringify(null),
                refName = map["ref_name"].stringify(null),
                targetArea = (map["target_area"] as? List<*>)?.mapNotNull {
                    // Elements whose stringify result is null are dropped, so the list can be
                    // shorter than the source. A value that is not a list leaves targetArea null.
                    it.stringify(null)
                },
                altColor = null,
                distance = map["distance"].doublify(0.0),
                cals = map["cals"].intify(0)
            )
        }
    }
}
