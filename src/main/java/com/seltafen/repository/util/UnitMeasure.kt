package com.seltafen.repository.util

/**
 * The unit system chosen in the unit settings; value is the stored name.
 */
enum class UnitMeasure(val value: String) {
    METRIC("metric"),
    IMPERIAL("imperial"),
    IMPERIAL_US("imperial_us"),
    CUSTOM("custom")
}
