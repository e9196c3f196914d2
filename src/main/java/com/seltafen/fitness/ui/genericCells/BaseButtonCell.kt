/*
 * Holds a button's text as a mutable Cell data value, compared by that text.
 */
package com.seltafen.fitness.ui.genericCells

import com.seltafen.fitness.ui.cell.Cell

data class BaseButtonCell(var buttonText: String) : Cell
