/*
 * Holds a key text with a switch state and border flag, both defaulting true.
 */
package com.seltafen.fitness.ui.genericCells

import com.seltafen.fitness.ui.cell.Cell

data class SwitchCell(var key: String, var switchState: Boolean = true, var border: Boolean = true) :
    Cell
