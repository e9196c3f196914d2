/*
 * Wraps a nested map, with each outer key mapping to an inner map of string to any value, as the
 * measurements aggregate record; the factory takes the id and path from the measurements entry of
 * AGGREGATES.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.AGGREGATES
import org.json.JSONObject
import java.util.HashMap

class MeasurementAggregateWrap(
    private val _id: String,
    private val _path: String,
    val measurementAggregate: HashMap<String, HashMap<String, Any>>
) : BaseAggregateWrap() {

    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return measurementAggregate
    }

    companion object {
        /**
         * The path comes straight from AggregateRepository.activeAggregateOf with no null
         * assertion, because the constructor takes a non-null String; it is read once here and
         * kept for the wrap's lifetime.
         */
        fun makeWrap(map: HashMap<String, HashMap<String, Any>>) : MeasurementAggregateWrap {
            return MeasurementAggregateWrap(
                AGGREGATES.MEASUREMENTS.value,
                AggregateRepository.activeAggregateOf(AGGREGATES.MEASUREMENTS.value),
                map
            )
        }
    }
}
