/*
 * Cell pairing an id with a LogWorkoutConfig; equality compares both values.
 */
package com.seltafen.fitness.ui.cell.layoutCells

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.config.LogWorkoutConfig

data class LogWorkoutItemCell(
        val id: String,
        val workoutConfig: LogWorkoutConfig
) : Cell
