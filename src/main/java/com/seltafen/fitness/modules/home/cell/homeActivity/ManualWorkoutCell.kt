/*
 * Wraps one Workout as a Cell; showsHomeCardPattern defaults to true, and equality follows both
 * fields.
 */
package com.seltafen.fitness.modules.home.cell.homeActivity

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.Workout

data class ManualWorkoutCell(val workout: Workout,
                             val showsHomeCardPattern: Boolean = true) : Cell
