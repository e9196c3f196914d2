/*
 * Cell holding an optional description that stays null until set.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell

data class GcDetailDescCell(var description: String? = null) : Cell
