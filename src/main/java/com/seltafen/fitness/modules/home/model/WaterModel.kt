/*
 * Carries a water card's title, progress and total quantities, and required flag.
 */
package com.seltafen.fitness.modules.home.model

data class WaterModel(
    val title: String? = null,
    val waterProgressQuantity: Double? = 0.0,
    val totalWaterQuantity: Double? = 0.0,
    val waterRequired: Boolean = false
)
