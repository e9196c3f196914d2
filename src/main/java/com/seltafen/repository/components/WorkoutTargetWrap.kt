/*
 * Wraps a map of WorkoutTarget values keyed by String as an aggregate document. makeWrap builds
 * the wrap from the active WORKOUT aggregate path, and toDataObject hands the map itself to
 * writers.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.AGGREGATES_TARGET
import com.seltafen.repository.data.WorkoutTarget
import org.json.JSONObject

class WorkoutTargetWrap(val _path : String,val _id : String, val map: HashMap<String, WorkoutTarget>) : BaseAggregateWrap() {

    companion object {
        /**
         * The id is the WORKOUT enum value, and the path is whatever
         * AggregateRepository.activeAggregateOf returns for that same value.
         */
        fun makeWrap(map: HashMap<String, WorkoutTarget>) = WorkoutTargetWrap(AggregateRepository.activeAggregateOf(
            AGGREGATES_TARGET.WORKOUT.value),AGGREGATES_TARGET.WORKOUT.value,map)
    }

    override fun getId(): String = _id
    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any?> {
        TODO("Not yet implemented")
    }

    /**
     * Returns the live map rather than a copy, so later changes to it show up in anything written
     * from this wrap.
     */
    override fun toDataObject(): Any {
        return map
    }
}
