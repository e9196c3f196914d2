/*
 * Holds a day's numeric activity targets, each bound to a Firestore key by PropertyName. parse
 * rebuilds them from a raw map and returns null for any non-map input.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.repository.platform.data.common.floatify
import com.google.firebase.firestore.PropertyName

data class FDWeekDayActivityGoals(
        @get:PropertyName("distance")
        @set:PropertyName("distance")
        var distanceGoal: Float? = null,

        @get:PropertyName("energy")
        @set:PropertyName("energy")
        var energyGoal: Float? = null,

        @get:PropertyName("flights")
        @set:PropertyName("flights")
        var flightsGoal: Float? = null,

        @get:PropertyName("steps")
        @set:PropertyName("steps")
        var stepsGoals: Float? = null,

        @get:PropertyName("move_minutes")
        @set:PropertyName("move_minutes")
        var moveMinutesGoals: Float? = null,
) {

    companion object {
        fun parse(any: Any?): FDWeekDayActivityGoals? {
            val map = any as? Map<*, *> ?: return null

            // Each key feeds exactly one field through floatify. A map holding only "steps" to
            // 8000 sets stepsGoals from that value, while the other four fields get floatify of a
            // missing entry.
            return FDWeekDayActivityGoals(
                    distanceGoal = map["distance"].floatify(),
                    energyGoal = map["energy"].floatify(),
                    flightsGoal = map["flights"].floatify(),
                    stepsGoals = map["steps"].floatify(),
                    moveMinutesGoals = map["move_minutes"].floatify())
        }
    }
}
