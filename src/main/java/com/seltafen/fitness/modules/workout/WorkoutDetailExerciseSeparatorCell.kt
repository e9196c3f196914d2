/*
 * Separator cell between exercises, with optional notes and a vertical-line flag that defaults to
 * shown.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class WorkoutDetailExerciseSeparatorCell(
    val notes: String?,
    val showVerticalLine: Boolean = true
) : Cell
