package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OnCellSelectListener

/**
 * Forwards a selected cell to the listener's onCellSelected.
 */
internal class ExPickerAdapterClosure(
    private val receiver: OnCellSelectListener
) : (Cell) -> Unit {
    /**
     * Passes the cell through unchanged; nothing is filtered, so every selection reaches the
     * listener.
     */
    override fun invoke(cell: Cell) {
        receiver.onCellSelected(cell)
    }
}
