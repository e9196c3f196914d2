/*
 * Separator cell; marginBoth is read-only, while marginLeft and marginRight may change after
 * creation.
 */
package com.seltafen.fitness.ui.cell.layoutCells

import com.seltafen.fitness.ui.cell.Cell

data class LineSeperatorCell(
        val marginBoth: Boolean = false,
        var marginLeft: Boolean = false,
        var marginRight: Boolean = false
) : Cell
