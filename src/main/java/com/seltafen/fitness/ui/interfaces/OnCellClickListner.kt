package com.seltafen.fitness.ui.interfaces

import com.seltafen.fitness.ui.cell.Cell

/**
 * Receives the cell a user tapped in a list.
 */
interface OnCellClickListner {
    fun onCellClick(cell: Cell)
}
