/*
 * Enumerates measurement views with display label, storage key and unit suffix; WEIGHT and WAIST
 * read their suffix from UnitUtils.UnitMap once, when the enum initialises.
 */
package com.seltafen.repository.util

enum class MeasurementViewType(
    val displayText: String,
    val firestoreKey: String,
    var units: String
) {
    WEIGHT("Weight", "weight", UnitUtils.getUnitSuffix(UnitUtils.UnitMap.WEIGHT)),
    WAIST("Waist", "waist", UnitUtils.getUnitSuffix(UnitUtils.UnitMap.LENGTH)),
    BODY_FAT("Body Fat", "body_fat", "%");
}
