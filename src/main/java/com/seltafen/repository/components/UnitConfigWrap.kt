package com.seltafen.repository.components

import com.seltafen.repository.data.config.Unit

import java.util.HashMap

import org.json.JSONObject

/**
 * The id and path passed in are held in _id and _path; only unitConfig is returned as the data
 * object.
 */
class UnitConfigWrap internal constructor(private val _id: String, private val _path: String, var unitConfig: HashMap<String, HashMap<String, Unit>>) :
    ConfigWrap() {
    override val id: String
        get() = TODO("Not yet implemented")

    override val remotePath: String
        get() = TODO("Not yet implemented")

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return unitConfig
    }


    /**
     * Maps a unit system name to its display name; any unrecognized key shows "Metric".
     */
    fun displayName(key: String): String {
        return when (key) {
            UnitSystem.METRIC.unitName ->
                UnitSystem.METRIC.unitDisplayName
            UnitSystem.IMPERIAL.unitName ->
                UnitSystem.IMPERIAL.unitDisplayName
            UnitSystem.IMPERIAL_US.unitName ->
                UnitSystem.IMPERIAL_US.unitDisplayName
            UnitSystem.CUSTOM.unitName ->
                UnitSystem.CUSTOM.unitDisplayName
            else ->
                "Metric"
        }
    }

}
