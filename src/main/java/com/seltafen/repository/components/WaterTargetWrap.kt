/*
 * Wraps a map of WaterTarget entries, keyed by string, as an aggregate whose id is the water
 * aggregate value and whose remote path comes from AggregateRepository. toDataObject hands back
 * that same map.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.AGGREGATES_TARGET
import com.seltafen.repository.data.WaterTarget

import org.json.JSONObject

class WaterTargetWrap(
    private val _id: String,
    private val _path: String,
    val waterAggregate: HashMap<String, WaterTarget>
) : BaseAggregateWrap() {

    override fun getId(): String =
        _id
    override fun getRemotePath(): String =
        _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return waterAggregate
    }

    companion object {
        /**
         * The id is AGGREGATES_TARGET.WATER.value, and the path is what AggregateRepository
         * reports as the active aggregate for that same value, so both are fixed when the wrap is
         * built.
         */
        fun makeWrap(map: HashMap<String, WaterTarget>): WaterTargetWrap {
            return WaterTargetWrap(
                AGGREGATES_TARGET.WATER.value,
                AggregateRepository.activeAggregateOf(
                    AGGREGATES_TARGET.WATER.value
                ),
                map
            )
        }
    }
}
