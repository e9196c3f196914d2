package com.seltafen.repository.components

/**
 * Unit systems a user can choose; unitName is the stored value.
 */
enum class UnitSystem(val unitName: String, val unitDisplayName: String) {
    METRIC("metric", "Metric"),
    IMPERIAL("imperial", "Imperial"),
    IMPERIAL_US("imperial_us", "Imperial (US)"),
    CUSTOM("custom", "Custom")
}
