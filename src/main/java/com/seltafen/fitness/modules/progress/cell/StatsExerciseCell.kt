package com.seltafen.fitness.modules.progress.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * One row of an exercise log: the date, the type keys (ExerciseTypeKeys values) of the last and
 * the middle value, then the middle and the last value with their units; isLast marks the list's
 * final row.
 */
data class StatsExerciseCell(
    val date: String,
    val lastType: String?,
    val middleType: String?,
    val middleValue: String,
    val middleUnit: String,
    val lastValue: String,
    val lastUnit: String,
    var isLast: Boolean = false,
) : Cell
