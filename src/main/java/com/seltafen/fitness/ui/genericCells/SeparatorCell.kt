package com.seltafen.fitness.ui.genericCells

import com.seltafen.fitness.ui.cell.Cell

/**
 * Provides a blank space after or before another cell with spacing of given height
 */
data class SeparatorCell(
    var separatorHeight: Int,
    var topBorder: Boolean = false,
    var bottomBorder: Boolean = false
) : Cell
