package com.seltafen.fitness.modules.home.cell.homeActivity

import com.seltafen.fitness.ui.cell.Cell

/**
 * A Cell with no data; since it is not a data class, instances are equal only to themselves.
 */
class LogWorkoutCell : Cell
