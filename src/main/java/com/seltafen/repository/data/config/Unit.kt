package com.seltafen.repository.data.config

/**
 * A unit of the units config: the factor from the stored (metric) value and the unit text.
 */
data class Unit(
    var conversion: Double? = null,
    var unit: String? = null
)
