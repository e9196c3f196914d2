/*
 * A Cell holding a value, title and description, unselected unless isSelected is passed.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

class RpeItemCell(
    val value: String,
    val title: String,
    val description: String,
    val isSelected: Boolean = false
) : Cell
