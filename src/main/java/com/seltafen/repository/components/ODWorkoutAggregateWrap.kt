/*
 * Wraps a two-level map of ODWorkoutAggregate values as an aggregate record, pairing it with an id
 * and a remote path. Callers normally build it through makeWrap, which looks up the path in
 * AggregateRepository, and then read the map back through toDataObject.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.AGGREGATES
import com.seltafen.repository.data.ODWorkoutAggregate
import org.json.JSONObject

/**
 * The outer map's values are themselves string-keyed maps, so each ODWorkoutAggregate is reached
 * through two keys.
 */
class ODWorkoutAggregateWrap(val _id: String, val _path: String, val map: HashMap<String, HashMap<String, ODWorkoutAggregate>>) : BaseAggregateWrap() {
    override fun getId(): String {
        return _id
    }

    override fun getRemotePath(): String {
        return _path
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    /**
     * Returns the same map instance held by the wrap, so changes made by the caller show up in
     * this wrap.
     */
    override fun toDataObject(): Any {
        return map
    }


    companion object {
        fun makeWrap(map: HashMap<String, HashMap<String, ODWorkoutAggregate>>): ODWorkoutAggregateWrap {
            // The id is taken from AGGREGATES.WORKOUT, while the path is looked up with
            // AGGREGATES.OD_WORKOUT.
            return ODWorkoutAggregateWrap(AGGREGATES.WORKOUT.value, AggregateRepository.activeAggregateOf(AGGREGATES.OD_WORKOUT.value), map)
        }
    }

}
