/*
 * Cell holding an Int icon plus value and title text; it is unselected by default.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

class NonRpeItemCell(
    val icon: Int, val value: String, val title: String, val isSelected: Boolean = false
) : Cell
