package com.seltafen.fitness.modules.progress.cell

import com.seltafen.fitness.modules.progress.model.ProgressionExerciseModel
import com.seltafen.fitness.ui.cell.Cell
import java.io.Serializable

/**
 * A tracked exercise on the progression lists; serializable so a detail screen can take it as an
 * argument.
 */
data class ProgressionExerciseCell(val exercise: ProgressionExerciseModel) : Cell, Serializable
