/*
 * Form row data: a key, its value and whether a bottom border shows.
 */
package com.seltafen.fitness.ui.genericCells

import com.seltafen.fitness.ui.cell.Cell

data class UserInputClickCell(
    var key: String,
    var value: String,
    var border: Boolean = true
) : Cell
