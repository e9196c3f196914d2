/*
 * Holds a day's water setting, a numeric value and a required flag, and parse builds it from a raw
 * map.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.intify
import com.google.firebase.firestore.PropertyName

data class FDWeekDayWater(
    @get:PropertyName("value")
    @set:PropertyName("value")
    var value: Int? = 0,
    @get:PropertyName("required")
    @set:PropertyName("required")
    var required: Boolean? = false
) {
    companion object {
        fun parse(any: Any?): FDWeekDayWater? {
            // The null fallbacks given to intify and boolify are passed on explicitly, so the 0
            // and false defaults apply only to direct constructor calls.
            val map = any as? Map<String, Any> ?: return null

            return FDWeekDayWater(
                value = map["value"].intify(null),
                required = map["required"].boolify(null)
            )

        }
    }
}
