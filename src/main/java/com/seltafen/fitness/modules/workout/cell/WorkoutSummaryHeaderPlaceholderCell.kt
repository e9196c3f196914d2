/*
 * Plain-class Cell with an isPlaceholder flag defaulting to true; instances compare by identity.
 */
package com.seltafen.fitness.modules.workout.cell

import com.seltafen.fitness.ui.cell.Cell

class WorkoutSummaryHeaderPlaceholderCell(
    val isPlaceholder: Boolean = true
) : Cell
