/*
 * Describes a day's activity requirement and its goals. parse builds it from a map and hands the
 * "value" entry to FDWeekDayActivityGoals.parse.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.repository.platform.data.common.boolify
import com.google.firebase.firestore.PropertyName

data class FDWeekDayActivity(

        @get:PropertyName("required")
        @set:PropertyName("required")
        var required: Boolean? = false,

        @get:PropertyName("value")
        @set:PropertyName("value")
        var activityGoals: FDWeekDayActivityGoals? = null
) {

    companion object {
        fun parse(any: Any?): FDWeekDayActivity? {
            val map = any as? Map<*, *> ?: return null

            // The false default for required applies only when the constructor is called without
            // that argument; parse always passes whatever boolify returns.
            return FDWeekDayActivity(
                    required = map["required"].boolify(),
                    activityGoals = FDWeekDayActivityGoals.parse(map["value"]))
        }
    }
}
