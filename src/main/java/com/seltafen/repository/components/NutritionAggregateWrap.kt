/*
 * Wraps a map from string keys to Macros as the nutrition aggregate record, with the id and path
 * taken from the nutrition entry of AGGREGATES.
 */
package com.seltafen.repository.components

import com.seltafen.repository.core.AggregateRepository
import com.seltafen.repository.data.AGGREGATES
import com.seltafen.repository.data.Macros
import org.json.JSONObject
import java.util.HashMap

class NutritionAggregateWrap(
    private val _id: String,
    private val _path: String,
    val map: HashMap<String, Macros>
) : BaseAggregateWrap() {

    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    /**
     * Narrows the return type from Any to HashMap<String, Macros>, so code holding this class
     * needs no cast; callers going through the base type still get Any.
     */
    override fun toDataObject(): HashMap<String, Macros> {
        return map
    }

    companion object {
        /**
         * The path is whatever activeAggregateOf reports for nutrition at call time, so a wrap
         * built earlier keeps its old path.
         */
        fun makeWrap(map: HashMap<String, Macros>): NutritionAggregateWrap {
            return NutritionAggregateWrap(
                AGGREGATES.NUTRITION.value,
                AggregateRepository.activeAggregateOf(AGGREGATES.NUTRITION.value),
                map
            )
        }
    }
}
