/*
 * Wraps a map of WaterAggregate entries keyed by string as an aggregate wrap, reporting a fixed id
 * and remote path and handing the map back from toDataObject. The companion factory builds the
 * wrap from the water aggregate key alone.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.AGGREGATES
import com.seltafen.repository.data.WaterAggregate
import org.json.JSONObject

class WaterAggregateWrap(
    private val _id: String,
    private val _path: String,
    val waterAggregate: HashMap<String, WaterAggregate>
) : BaseAggregateWrap() {


    override fun getId(): String {
        return _id
    }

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
         * The id is the water aggregate key, and the path is looked up with that key through
         * AggregateRepository.activeAggregateOf when makeWrap runs. The map is stored as given.
         */
        fun makeWrap(map: HashMap<String, WaterAggregate>): WaterAggregateWrap {
            return WaterAggregateWrap(
                AGGREGATES.WATER.value,
                AggregateRepository.activeAggregateOf(AGGREGATES.WATER.value), map
            )
        }
    }
}
