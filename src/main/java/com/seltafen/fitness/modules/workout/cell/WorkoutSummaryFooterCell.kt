/*
 * Data-class Cell with two flags, doneCtaEnabled and shareCtaEnabled, both true unless set.
 */
package com.seltafen.fitness.modules.workout.cell

import com.seltafen.fitness.ui.cell.Cell

data class WorkoutSummaryFooterCell(
    val doneCtaEnabled: Boolean = true,
    val shareCtaEnabled: Boolean = true
) : Cell
