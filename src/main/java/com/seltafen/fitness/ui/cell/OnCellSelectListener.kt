package com.seltafen.fitness.ui.cell

/**
 * Receives the cell a user picked in a list.
 */
interface OnCellSelectListener {
    fun onCellSelected(cell: Cell)
}
