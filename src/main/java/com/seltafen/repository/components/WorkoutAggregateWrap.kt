/*
 * Wraps a map of WorkoutProgress by workout key as an aggregate and, at construction, turns each
 * entry's set_adjust_map lists into AdjustmentTuple maps held in setAdjustmentMap. Lists that
 * AdjustmentTuple.makeTuple returns null for are dropped. The result lives in a public var and is
 * not rebuilt if the wrapped map changes later.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.AGGREGATES
import com.seltafen.repository.data.AdjustmentTuple
import com.seltafen.repository.data.SetAdjustmentMap
import com.seltafen.repository.data.WorkoutProgress

import org.json.JSONObject

class WorkoutAggregateWrap(
    val _path: String, val _id: String,
    val map: HashMap<String, WorkoutProgress>
) : BaseAggregateWrap() {

    var setAdjustmentMap: HashMap<String, SetAdjustmentMap?>? = null

    override fun getId(): String =
        _id
    override fun getRemotePath(): String =
        _path

    /**
     * Runs after setAdjustmentMap's null initializer, which is declared above, so the value
     * computed here is the one that stays.
     */
    init {
        updateSetAdjustmentMap()
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return map
    }

    private fun updateSetAdjustmentMap() {
        val newMap = HashMap<String, SetAdjustmentMap?>()
        map.keys.forEach { woKey ->
            val hashMap = HashMap<String, AdjustmentTuple>()
            map[woKey]?.set_adjust_map?.keys?.forEach { setKey ->
                map[woKey]?.set_adjust_map?.get(setKey)?.let { list ->
                    AdjustmentTuple.makeTuple(list)?.let { tuple ->
                        hashMap[setKey] = tuple
                    }
                }
            }
            // Every workout key gets an entry, even with no usable set lists; the value is then
            // whatever makeAdjustmentMap returns for an empty map.
            newMap.put(woKey, SetAdjustmentMap.makeAdjustmentMap(hashMap))
        }
        this.setAdjustmentMap = newMap
    }

    companion object {
        /**
         * The active aggregate path goes first and WORKOUT.value second, matching the
         * constructor's path-then-id order.
         */
        fun makeWrap(map: HashMap<String, WorkoutProgress>): WorkoutAggregateWrap {
            return WorkoutAggregateWrap(
                AggregateRepository.activeAggregateOf(AGGREGATES.WORKOUT.value),
                AGGREGATES.WORKOUT.value, map
            )
        }
    }
}
