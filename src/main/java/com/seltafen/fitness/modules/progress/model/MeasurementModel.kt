/*
 * Every field is nullable and defaults to empty text or zero, so MeasurementModel() with no
 * arguments builds a blank Cell.
 */
package com.seltafen.fitness.modules.progress.model

import com.seltafen.fitness.ui.cell.Cell

data class MeasurementModel(
    val title: String? = "",
    val latestValue: Double? = 0.0,
    val latestDate: String? = "",
    val daysCount: String? = "",
    val progressValue: String? = "",
    val targetChangeValue: Int? = 0
) : Cell
