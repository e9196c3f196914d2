package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.ui.cell.Cell

/**
 * An entry of the exercise picker in the reps and weights editor: the exercise id and the name the
 * spinner shows.
 */
data class LogExerciseSpinnerCell(
    val id: String,
    val name: String
) : Cell {
    override fun toString(): String = name
}
