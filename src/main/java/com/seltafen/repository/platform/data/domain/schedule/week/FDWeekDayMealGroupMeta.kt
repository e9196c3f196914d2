/*
 * Maps group names to FDWeekDayGroupsMeta entries, and parse builds this map from raw Firestore
 * data.
 */
package com.seltafen.repository.platform.data.domain.schedule.week

import com.google.firebase.firestore.PropertyName
import com.seltafen.repository.platform.data.common.stringify

data class FDWeekDayMealGroupMeta(
    @get:PropertyName("groups")
    @set:PropertyName("groups")
    var groups: Map<String, FDWeekDayGroupsMeta>? = null
) {
    companion object {
        fun parse(data: Any?): FDWeekDayMealGroupMeta? {
            val map = data as? Map<*, *> ?: return null

            // An entry is dropped if its key or its parsed meta is null, so only complete pairs
            // reach toMap. A missing or non-map groups value leaves groups null.
            val groups = (map["groups"] as? Map<*, *>)?.mapNotNull { e ->
                val key = e.key.stringify(null)
                val meta = FDWeekDayGroupsMeta.parse(e.value)
                if (key != null && meta != null) key to meta else null
            }?.toMap()

            return FDWeekDayMealGroupMeta(groups)
        }
    }
}
