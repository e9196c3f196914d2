/*
 * Holds one weekday's meal setting as four nullable fields, stored under the Firestore keys on,
 * off, onoff and single. parse builds one from a raw map, such as a Firestore document's data.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.firestore.PropertyName

data class FDWeekDayMealConfig(
    @get:PropertyName("on")
    @set:PropertyName("on")
    var on: String? = null,
    @get:PropertyName("off")
    @set:PropertyName("off")
    var off: String? = null,
    @get:PropertyName("onoff")
    @set:PropertyName("onoff")
    var onoff: Boolean? = null,
    @get:PropertyName("single")
    @set:PropertyName("single")
    var single: String? = null
) {
    companion object {
        fun parse(data: Any?): FDWeekDayMealConfig? {
            // Anything that is not a map, null included, gives null rather than an empty config.
            val map = data as? Map<*, *> ?: return null

            val onMeal = map["on"].stringify(null)
            val offMeal = map["off"].stringify(null)
            val isOnOff = map["onoff"].boolify(null)
            val singleMeal = map["single"].stringify(null)

            // Arguments are positional, so their order must stay on, off, onoff, single.
            return FDWeekDayMealConfig(
                onMeal,
                offMeal,
                isOnOff,
                singleMeal
            )
        }
    }
}
