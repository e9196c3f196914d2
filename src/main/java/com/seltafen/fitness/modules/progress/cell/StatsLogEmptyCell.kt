package com.seltafen.fitness.modules.progress.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * Stands alone in an empty detail log; message says why there is nothing to list.
 */
data class StatsLogEmptyCell(val message: String) : Cell
