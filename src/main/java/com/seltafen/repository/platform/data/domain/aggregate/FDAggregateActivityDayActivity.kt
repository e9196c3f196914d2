/*
 * Holds one day's activity figures and builds them from a raw map with snake_case keys, using the
 * shared stringify, intify and doublify helpers for each field.
 */
package com.seltafen.repository.platform.data.domain.aggregate

import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.intify
import com.seltafen.repository.platform.data.common.stringify

data class FDAggregateActivityDayActivity(
    var date: String = "", var type: String = "activity",
    var distanceTravelled: Double? = null, var energy: Int? = null, var flights: Int? = null,
    var moveMinutes: Int? = null, var steps: Int? = null, var sourceTracker: String? = null, var planId: String? = null
) {

    companion object {
        fun parse(any: Any?): FDAggregateActivityDayActivity {
            // Input that is not a map returns the constructor defaults, so type is activity there,
            // while a parsed map passes an empty-string fallback for both date and type.
            val map = any as? Map<String, Any?> ?: return FDAggregateActivityDayActivity()
            return FDAggregateActivityDayActivity(
                date = map["date"].stringify("") ?: "",
                type = map["type"].stringify("") ?: "",
                distanceTravelled = map["distance_travelled"].doublify(null),
                energy = map["energy"].intify(null),
                flights = map["flights"].intify(null),
                moveMinutes = map["move_minutes"].intify(null),
                steps = map["steps"].intify(null),
                sourceTracker = map["source_tracker"].stringify(null),
                planId = map["plan_id"].stringify(null)
            )
        }
    }
}
