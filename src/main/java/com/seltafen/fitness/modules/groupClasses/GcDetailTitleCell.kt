/*
 * A Cell data class wrapping one mutable nullable text string, null by default.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell

data class GcDetailTitleCell(
    var text: String? = null) : Cell
