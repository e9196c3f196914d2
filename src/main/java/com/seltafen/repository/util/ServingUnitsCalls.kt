package com.seltafen.repository.util

/**
 * hasMealStandardUnitType for callers that pass the unit as the first argument.
 */
fun hasMealStandardUnitType(unit: String?, servingSize: Double?) = unit.hasMealStandardUnitType(servingSize)
