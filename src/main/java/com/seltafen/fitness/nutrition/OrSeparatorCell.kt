package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

/**
 * The line between two items of a list; between two alternatives it reads "-- OR --".
 */
class OrSeparatorCell(
    val hasAlts: Boolean = false,
    val separatorColor: Int? = null,
    val isSeparatorFull: Boolean = false
) : Cell {
    val isOr: Boolean
        get() = hasAlts
}
