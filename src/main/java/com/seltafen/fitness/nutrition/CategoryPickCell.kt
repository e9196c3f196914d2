/*
 * Holds a key, a tag value and flags; the cell is checkable unless told otherwise.
 */
package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

class CategoryPickCell(
    val key: String,
    val tagValue: String,
    val appEnabled: Boolean,
    val isCheckable: Boolean = true
) : Cell
