/*
 * Holds a map from a type key to lists of Option values and lets callers fetch the options for one
 * type, while toDataObject hands back the whole map unchanged.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.config.Option
import org.json.JSONObject

class UnitOptionWrap(
    private val _id: String,
    private val _path: String,
    private var unitOptions: HashMap<String, List<Option>>
) : ConfigWrap() {

    override fun getId(): String {
        TODO("Not yet implemented")
    }

    override fun getRemotePath(): String =
        TODO("Not yet implemented")

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    /**
     * A type with no entry yields an empty list, so callers never receive null.
     */
    fun getOptionsFor(type: String): List<Option> {
        return unitOptions[type] ?: listOf()
    }

    override fun toDataObject(): Any {
        return unitOptions
    }

}
