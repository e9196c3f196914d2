package com.seltafen.fitness.modules.progress.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * The comparison card with no photos to compare; hasMultipleCheckIns tells whether there were two
 * check-ins at all.
 */
data class HomeProgressionEmptyImageCell(val hasMultipleCheckIns: Boolean) : Cell
