/*
 * Form list item that marks a separator, optionally spanning the full row width.
 */
package com.seltafen.fitness.ui.genericCells

import com.seltafen.fitness.ui.cell.Cell

data class UserInputSeparatorCell(val fullWidth: Boolean = false) : Cell
