/*
 * Wraps a string-keyed map of NutritionTarget values as an aggregate record with its own id and
 * remote path, so aggregate-handling code can read the id, the location and the raw map through
 * the shared wrap interface.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.AGGREGATES_TARGET
import com.seltafen.repository.data.NutritionTarget
import org.json.JSONObject

class NutritionTargetWrap(private val _id: String, private val _path: String, val map: HashMap<String, NutritionTarget>) : BaseAggregateWrap() {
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

    override fun toDataObject(): HashMap<String, NutritionTarget> {
        return map
    }

    companion object {
        /**
         * The id is the NUTRITION target key, and the path is whatever
         * AggregateRepository.activeAggregateOf returns for that same key.
         */
        fun makeWrap(map: HashMap<String, NutritionTarget>) = NutritionTargetWrap(AGGREGATES_TARGET.NUTRITION.value, AggregateRepository.activeAggregateOf(AGGREGATES_TARGET.NUTRITION.value), map)
    }
}
