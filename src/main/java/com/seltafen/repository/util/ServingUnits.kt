package com.seltafen.repository.util

import com.seltafen.repository.data.ConsumptionType

/**
 * Serving-unit ids (of the serving tag) that are standard measures, with the unit type they convert
 * through (see mapFoodTypes and the units config) and whether they are imperial, to be converted to
 * metric before they are stored. Ids ending in "_us" are US customary measures.
 */
private val STANDARD_UNITS: Map<String, Pair<String, Boolean>> = linkedMapOf(
    "g" to Pair("meal_weight", false),
    "oz" to Pair("meal_weight", true),
    "oz_us" to Pair("meal_weight", true),
    "ml" to Pair("meal_volume", false),
    "fl_oz" to Pair("meal_volume", true),
    "fl_oz_us" to Pair("meal_volume", true),
)

/**
 * The serving-unit ids that are standard measures.
 */
fun getStandardUnitList(): List<String> = STANDARD_UNITS.keys.toList()

/**
 * For a standard serving unit: its unit type and whether it is imperial; null for any other unit.
 */
fun String.validateStandardUnits(): Pair<String, Boolean>? = STANDARD_UNITS[lowercase()]

/**
 * True when the serving is a standard measure with a size, so it can be consumed by size.
 */
fun String?.hasMealStandardUnitType(servingSize: Double?): Boolean =
    this != null && validateStandardUnits() != null && (servingSize ?: 0.0) > 0.0

/**
 * The way a serving is consumed: by size for a sized standard measure, else as it was.
 */
fun transformServingSize(servingId: String?, servingSize: Double?, selectedType: String?): String =
    if (servingId.hasMealStandardUnitType(servingSize)) ConsumptionType.SERVING_SIZE.value
    else selectedType ?: ConsumptionType.SERVING.value
