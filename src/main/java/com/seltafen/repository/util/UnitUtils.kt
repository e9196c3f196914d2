/*
 * Holds unit settings and conversions. The chosen unit system is stored in injected
 * SharedPreferences. UnitMap entries carry a mutable factor and suffix: toRequiredUnit multiplies
 * by the factor and toMetricUnit divides by it. Lookups map config strings and suffixes back to
 * entries.
 */
package com.seltafen.repository.util

import android.content.SharedPreferences
import org.koin.core.KoinComponent
import org.koin.core.inject

object UnitUtils : KoinComponent {
    /**
     * Resolved from Koin on first access, so Koin must be started before any preference method
     * runs.
     */
    private val sharedPreferences: SharedPreferences by inject()

    fun toRequiredUnit(value: Double, unitMap: UnitMap): Double {
        // Reads the factor at call time, so changing an entry's conversion affects later calls; a
        // factor of 2 turns 10.0 into 20.0.
        return value * unitMap.conversion
    }

    /** Read-as-property form of getSelectedUnitMeasure, as its callers read it. */
    val selectedUnitMeasure: String
        @JvmName("selectedUnitMeasure") get() = getSelectedUnitMeasure()

    fun getSelectedUnitMeasure(): String {
        // Falls back to the metric value both when the key is absent and when the stored string is
        // null.
        return sharedPreferences.getString(
            "selected_unit_type",
            UnitMeasure.METRIC.value
        ) ?: UnitMeasure.METRIC.value
    }

    fun setSelectedUnitMeasure(selectedUnitType: String) {
        val editor = sharedPreferences.edit()
        editor.putString("selected_unit_type", selectedUnitType)
        // apply writes to disk asynchronously, while reads from these preferences see the new
        // value at once.
        editor.apply()
    }

    fun getUnitSuffix(unitMap: UnitMap): String {
        return unitMap.unit
    }

    /**
     * This is the inverse of toRequiredUnit: the config's conversion of the selected unit system
     * (1 for metric).
     */
    fun toMetricUnit(value: Double, unitMap: UnitMap): Double {
        // With a factor of 2, 20.0 returns to 10.0.
        return value / unitMap.conversion
    }

    /**
     * Delegates straight to toMetricUnit, dividing by the entry's factor.
     */
    fun getConvertedValue(value: Double, unitType: UnitMap): Double {
        return toMetricUnit(value, unitType)
    }

    fun getUnitTypeFromUnitString(type: String?): UnitMap {
        // Matches on the value key; null or any unrecognised string gives NONE.
        return when (type) {
            UnitMap.HEIGHT.value -> UnitMap.HEIGHT
            UnitMap.WEIGHT.value -> UnitMap.WEIGHT
            UnitMap.PERCENTAGE.value -> UnitMap.PERCENTAGE
            UnitMap.LENGTH.value -> UnitMap.LENGTH
            UnitMap.MEAL_VOLUME.value -> UnitMap.MEAL_VOLUME
            UnitMap.MEAL_WEIGHT.value -> UnitMap.MEAL_WEIGHT
            UnitMap.DISTANCE.value -> UnitMap.DISTANCE
            UnitMap.BLOOD_PRESSURE.value -> UnitMap.BLOOD_PRESSURE
            UnitMap.CHOLESTEROL.value -> UnitMap.CHOLESTEROL
            else -> UnitMap.NONE
        }
    }

    fun getUnitSuffix(unitMap: ImperialUnitMap): String {
        return unitMap.unit
    }

    fun unitToString(unit: String): String {
        // Matches suffixes in branch order, so "cm" gives "length" because LENGTH is tested before
        // HEIGHT. Suffixes not listed, such as "mmHg", fall back to "meal_weight".
        return when (unit) {
            UnitMap.MEAL_WEIGHT.unit -> UnitMap.MEAL_WEIGHT.value
            UnitMap.MEAL_VOLUME.unit -> UnitMap.MEAL_VOLUME.value
            UnitMap.LENGTH.unit -> UnitMap.LENGTH.value
            UnitMap.WEIGHT.unit -> UnitMap.WEIGHT.value
            UnitMap.HEIGHT.unit -> UnitMap.HEIGHT.value
            UnitMap.PERCENTAGE.unit -> UnitMap.PERCENTAGE.value
            UnitMap.NONE.unit -> UnitMap.NONE.value
            UnitMap.DISTANCE.unit -> UnitMap.DISTANCE.value
            else -> UnitMap.MEAL_WEIGHT.value
        }
    }

    /**
     * conversion and unit are var, so each entry is mutable state shared across the process, while
     * MeasurementViewType copies a suffix only once.
     */
    enum class UnitMap(
        val value: String,
        var conversion: Float,
        var unit: String
    ) {
        HEIGHT("height", 1f, "cm"),
        WEIGHT("weight", 1f, "kg"),
        LENGTH("length", 1.0f, "cm"),
        MEAL_VOLUME("meal_volume", 1F, "ml"),
        MEAL_WEIGHT("meal_weight", 1.0f, "g"),
        PERCENTAGE("percentage", 1.0f, "%"),
        NONE("none", 1.0f, ""),
        DISTANCE("distance", 1.0f, "km"),
        BLOOD_PRESSURE("blood_pressure", 1.0f, "mmHg"),
        CHOLESTEROL("cholesterol", 1.0f, "mmol/L")

    }

    /**
     * Holds the same keys, factors and suffixes as UnitMap; in this file only a getUnitSuffix
     * overload takes it.
     */
    enum class ImperialUnitMap(
        val value: String,
        var conversion: Float,
        var unit: String
    ) {
        HEIGHT("height", 1f, "cm"),
        WEIGHT("weight", 1f, "kg"),
        LENGTH("length", 1.0f, "cm"),
        MEAL_VOLUME("meal_volume", 1F, "ml"),
        MEAL_WEIGHT("meal_weight", 1.0f, "g"),
        PERCENTAGE("percentage", 1.0f, "%"),
        NONE("none", 1.0f, ""),
        DISTANCE("distance", 1.0f, "km"),
        BLOOD_PRESSURE("blood_pressure", 1.0f, "mmHg"),
        CHOLESTEROL("cholesterol", 1.0f, "mmol/L")
    }
}
