/*
 * Holds one week's schedule: a list of days, activity and water entries, and per-day data keyed by
 * string, under Firestore property names. parse builds it from a loosely typed map, delegating
 * each part to its own type's parse.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.seltafen.repository.platform.data.common.stringify
import com.google.firebase.firestore.PropertyName

data class FDWeek(
    @get:PropertyName("days")
    @set:PropertyName("days")
    var days: List<FDWeekDay>? = null,
    @get:PropertyName("activity")
    @set:PropertyName("activity")
    var activity: FDWeekDayActivity? = null,
    @get:PropertyName("water")
    @set:PropertyName("water")
    var water: FDWeekDayWater? = null,
    @get:PropertyName("data")
    @set:PropertyName("data")
    var dayDataMap: Map<String, FDWeekDayV2>? = null
) {
    companion object {
        fun parse(any: Any?): FDWeek? {
            val map = any as? Map<*, *> ?: return null

            // If days is not a list, the result is null. Any element whose parse returns null is
            // dropped, so seven source entries with one unparsable entry yield six days.
            val days = (map["days"] as? List<*>)?.mapNotNull {
                FDWeekDay.parse(it)
            }

            val activity = FDWeekDayActivity.parse(map["activity"])
            val water = FDWeekDayWater.parse(map["water"])

            // An entry is skipped when its key converts to null or its value fails to parse. If
            // two keys convert to the same string, toMap keeps the later one.
            val dayDataMap = (map["data"] as? Map<*, *>)?.mapNotNull {
                val key = it.key.stringify(null) ?: return@mapNotNull null
                val value = FDWeekDayV2.parse(it.value) ?: return@mapNotNull null
                key to value
            }?.toMap()

            return FDWeek(
                days = days,
                activity = activity,
                water = water,
                dayDataMap = dayDataMap
            )
        }
    }
}
