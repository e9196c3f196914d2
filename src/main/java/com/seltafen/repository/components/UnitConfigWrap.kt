package com.seltafen.repository.components

import com.seltafen.repository.data.config.Unit
import java.util.HashMap
import org.json.JSONObject
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.UserRepository
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The id and path passed in are held in _id and _path; only unitConfig is returned as the data
 * object.
 */
class UnitConfigWrap internal constructor(private val _id: String, private val _path: String, var unitConfig: HashMap<String, HashMap<String, Unit>>) :
    ConfigWrap() {
    override fun getId(): String =
        TODO("Not yet implemented")

    override fun getRemotePath(): String =
        TODO("Not yet implemented")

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

/**
 * Stored values are in this system, so localUnit and serverUnit skip conversion when the user's
 * system equals it.
 */
const val CURRENT_SERVER_UNIT = "metric"

/**
 * Country only, not language: "US" gives imperial US; GB, LR and MM give imperial; every other
 * country, including an empty one, gives metric.
 */
fun checkDeviceUnitSystem(): String {
    val county = Locale.getDefault().country
    return when (county) {
        "US" -> UnitSystem.IMPERIAL_US.unitName
        "GB", "LR", "MM" -> UnitSystem.IMPERIAL.unitName
        else -> UnitSystem.METRIC.unitName
    }
}

/**
 * With no config loaded the unit keeps the original text; with a config but no entry for the type
 * the unit is blank. The factor is 1.0 either way.
 */
fun String.metricUnit(): com.seltafen.repository.data.config.Unit {
    val type = mapFoodTypes(this)
    return ConfigRepository.unitConfig?.let {
        it.unitConfig[type]?.get(UnitSystem.METRIC.unitName)
            ?: com.seltafen.repository.data.config.Unit(1.0, "")
    } ?: com.seltafen.repository.data.config.Unit(1.0, this)
}

fun String.imperialUnit(): com.seltafen.repository.data.config.Unit {
    val type = mapFoodTypes(this)
    return ConfigRepository.unitConfig?.let {
        it.unitConfig[type]?.get(UnitSystem.IMPERIAL.unitName)
            ?: com.seltafen.repository.data.config.Unit(1.0, "")
    } ?: com.seltafen.repository.data.config.Unit(1.0, this)
}

fun String.imperialUsUnit(): com.seltafen.repository.data.config.Unit {
    val type = mapFoodTypes(this)
    return ConfigRepository.unitConfig?.let {
        it.unitConfig[type]?.get(UnitSystem.IMPERIAL_US.unitName)
            ?: com.seltafen.repository.data.config.Unit(1.0, "")
    } ?: com.seltafen.repository.data.config.Unit(1.0, this)
}


/**
 * Falls back to the raw text when config or mapping is missing, except "none", which shows as an
 * empty string.
 */
fun String.localUnit(): String {
    val type = mapFoodTypes(this)
    val value = localUnitSystem(type)
    val unitConfig = ConfigRepository.unitConfig ?: return this
    val mappedType = unitConfig.unitConfig[type]
    return mappedType?.get(value)?.unit ?: if (this == "none") "" else this
}

/**
 * Multiplies by the conversion factor; serverUnit divides by the same factor, so the two undo each
 * other. With a factor of 2.2, 10.0 becomes 22.0 and back to 10.0.
 */
fun Double.localUnit(type: String): Double {
    val mappedType = mapFoodTypes(type)
    val value = localUnitSystem(mappedType)
    return if (value == CURRENT_SERVER_UNIT) this
    else this * (ConfigRepository.unitConfig?.unitConfig?.get(mappedType)?.get(value)?.conversion
        ?: 1.0)
}

/**
 * The same conversions called with the value as first argument, the form most screens use.
 */
@JvmName("localUnitOf")
fun localUnit(value: Double, type: String): Double = value.localUnit(type)

@JvmName("localUnitNameOf")
fun localUnit(type: String): String = type.localUnit()

@JvmName("serverUnitOf")
fun serverUnit(value: Double, type: String): Double = value.serverUnit(type)

fun Double.serverUnit(type: String): Double {
    val mappedType = mapFoodTypes(type)
    val value = localUnitSystem(mappedType)
    return if (value == CURRENT_SERVER_UNIT) this
    else this / (ConfigRepository.unitConfig?.unitConfig?.get(mappedType)?.get(value)?.conversion
        ?: 1.0)
}

/**
 * Non-metric values are taken as feet and rounded to whole inches first, so 5.99 gives 72 inches
 * and prints 6'0".
 */
fun Double.heightNotation(): String {
    return if (localUnitSystem("height") == CURRENT_SERVER_UNIT) roundToInt().toString()
    else {
        val inches = (this * 12).roundToInt()
        "${inches / 12}'${inches % 12}\""
    }
}

/**
 * Returns the first type and system whose unit text matches after trimming both sides; a repeated
 * unit text resolves to whichever entry is reached first.
 */
fun fromNotationToType(notation: String, configWrap: UnitConfigWrap): Pair<String, String>? {
    val unitConfig = configWrap.unitConfig

    @Suppress("UNCHECKED_CAST")
    unitConfig.entries.forEach {
        it.key == notation
        (it.value as Map<String, Unit>).forEach { entry ->
            if (notation.trim() == entry.value.unit?.trim()) {
                return Pair(it.key, entry.key)
            }
        }
    }
    return null
}

/**
 * Returns "" before the user repository is set up, which never equals the server unit, so
 * conversions then apply the configured factor.
 */
fun localUnitSystem(type: String): String {
    return if (UserRepository.isInitialized()) {
        val unitSystem = UserRepository.currentUser?.user?.unitSystem ?: CURRENT_SERVER_UNIT
        if (unitSystem == UnitSystem.CUSTOM.unitName) {
            UserRepository.currentUser?.user?.unitDetails?.get(type) ?: CURRENT_SERVER_UNIT
        } else
            unitSystem
    } else ""

}

/**
 * Collapses the serving labels into shared config keys; blank or whitespace labels count as
 * "none".
 */
fun mapFoodTypes(type: String): String {
    return when (type) {
        "ml", "fl oz", "fl oz (US)" -> "meal_volume"
        "g", "gm", "oz", "ounce" -> "meal_weight"
        "none", "abs" -> "none"
        else -> if (type.trim().isEmpty()) "none" else type
    }
}

/**
 * Any unknown or empty system name falls back to metric.
 */
fun String.getUnitSystem(): UnitSystem {
    val mappedType = mapFoodTypes(this)
    val unitSystem = localUnitSystem(mappedType)
    return if (unitSystem == UnitSystem.METRIC.unitName)
        UnitSystem.METRIC
    else if (unitSystem == UnitSystem.IMPERIAL.unitName)
        UnitSystem.IMPERIAL
    else if (unitSystem == UnitSystem.IMPERIAL_US.unitName)
        UnitSystem.IMPERIAL_US
    else if (unitSystem == UnitSystem.CUSTOM.unitName)
        UnitSystem.CUSTOM
    else UnitSystem.METRIC
}
