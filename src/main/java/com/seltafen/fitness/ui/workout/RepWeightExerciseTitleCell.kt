/*
 * Cell holding the alternate exercise spinner entries and the currently selected one.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.ui.cell.Cell

data class RepWeightExerciseTitleCell(
    val altExercises: MutableList<LogExerciseSpinnerCell>,
    var selectedAlt: LogExerciseSpinnerCell,
    val stateDisabled:Boolean = false
) : Cell
