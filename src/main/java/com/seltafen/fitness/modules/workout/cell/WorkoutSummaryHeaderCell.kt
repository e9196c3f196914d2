/*
 * Immutable Cell pairing a title with label and value texts for duration, calories burnt and heart
 * rate; data-class equality compares every field.
 */
package com.seltafen.fitness.modules.workout.cell

import com.seltafen.fitness.ui.cell.Cell

data class WorkoutSummaryHeaderCell(
    val headerTitle: CharSequence,
    val headerDurationText: CharSequence,
    val headerDurationValue: CharSequence,
    val headerCaloriesBurntText: CharSequence,
    val headerCaloriesBurntValue: CharSequence,
    val headerHeartRateText: CharSequence,
    val headerHeartRateValue: CharSequence,
    val syncCtaEnabled: Boolean = true,
    val editCtaEnabled: Boolean = true,
    val bgUrl: String? = null
) : Cell
