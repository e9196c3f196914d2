/*
 * Wraps a string-keyed map of DayActivity values as an aggregate, with its id and remote path
 * fixed at construction. toDataObject returns the map field itself, so changes made through it are
 * seen by every holder of this wrap.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.AGGREGATES
import com.seltafen.repository.data.DayActivity
import org.json.JSONObject

class ActivityAggregateWrap(
    private val _id: String,
    private val _path: String,
    val map: HashMap<String, DayActivity>
) : BaseAggregateWrap() {
    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): HashMap<String, DayActivity> = map

    companion object {
        /**
         * Uses AGGREGATES.ACTIVITY.value as the id, and as the path whatever
         * AggregateRepository.activeAggregateOf returns for that id when this is called.
         */
        fun makeWrap(map: HashMap<String, DayActivity>) = ActivityAggregateWrap(
            AGGREGATES.ACTIVITY.value,
            AggregateRepository.activeAggregateOf(AGGREGATES.ACTIVITY.value),
            map
        )
    }
}
