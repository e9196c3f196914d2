/*
 * Wraps a string-keyed map of DayActivityTarget values as an aggregate, with its id and remote
 * path fixed at construction. toDataObject returns the map field itself rather than building a new
 * object.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.AGGREGATES_TARGET
import com.seltafen.repository.data.DayActivityTarget
import org.json.JSONObject

class ActivityTargetWrap(
    private val _id: String,
    private val _path: String,
    val map: HashMap<String, DayActivityTarget>
) : BaseAggregateWrap() {
    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): HashMap<String, DayActivityTarget> = map

    companion object {
        /**
         * Uses AGGREGATES_TARGET.ACTIVITY.value as the id, and as the path the value
         * AggregateRepository.activeAggregateOf gives for that id at call time.
         */
        fun makeWrap(map: HashMap<String, DayActivityTarget>) = ActivityTargetWrap(
            AGGREGATES_TARGET.ACTIVITY.value,
            AggregateRepository.activeAggregateOf(AGGREGATES_TARGET.ACTIVITY.value),
            map
        )
    }
}
