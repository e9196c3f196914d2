/*
 * Header data for a workout detail card: set count, optional type and duration.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class WorkoutDetailCardHeaderCell(
    val setsCount: Int,
    val type: String? = "",
    val duration: Int? = null
) : Cell
