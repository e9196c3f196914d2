/*
 * Callback contract that receives a Cell after it has changed.
 */
package com.seltafen.fitness.ui.cell

interface OnCellUpdateListener {
    fun onCellUpdated(cell: Cell)
}
