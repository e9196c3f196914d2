/*
 * Holds one day of a weekly schedule and rebuilds it from a raw map. Getter and setter
 * PropertyName annotations bind each property to a short stored key, such as "ml" or "wo", for
 * Firestore object mapping. parse reads the same keys and hands nested values to the parse
 * functions of FDWeekDayActivity, FDWeekDayMeals and FDWorkout.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.firestore.PropertyName

data class FDWeekDay(

        @get:PropertyName("id")
        @set:PropertyName("id")
        var dailyId: String? = null,

        @get:PropertyName("activity")
        @set:PropertyName("activity")
        var activity: FDWeekDayActivity? = null,

        @get:PropertyName("ml")
        @set:PropertyName("ml")
        var meals: List<FDWeekDayMeals>? = null,

        @get:PropertyName("sl")
        @set:PropertyName("sl")
        var supplements: List<FDWeekDayMeals>? = null,

        @get:PropertyName("wo")
        @set:PropertyName("wo")
        var workout: List<FDWorkout>? = null,

        @get:PropertyName("w_opt")
        @set:PropertyName("w_opt")
        var w_opt: Boolean? = null,

        ) {
    companion object {

        fun parse(any: Any?): FDWeekDay? {
            val map = any as? Map<*, *> ?: return null

            // Both "ml" and "sl" entries go through FDWeekDayMeals.parse. A missing or non-list
            // value under "ml", "sl" or "wo" leaves that field null, and entries whose parse
            // returns null are dropped, so a three-item list with one bad entry yields two items.
            return FDWeekDay(
                    dailyId = map["id"].stringify(),
                    activity = FDWeekDayActivity.parse(map["activity"]),
                    meals = (map["ml"] as? List<*>)?.mapNotNull { item -> FDWeekDayMeals.parse(item) },
                    supplements = (map["sl"] as? List<*>)?.mapNotNull { item -> FDWeekDayMeals.parse(item) },
                    workout = (map["wo"] as? List<*>)?.mapNotNull { item ->
                        FDWorkout.parse(item)
                    },
                    w_opt = map["w_opt"].boolify())
        }
    }
}
