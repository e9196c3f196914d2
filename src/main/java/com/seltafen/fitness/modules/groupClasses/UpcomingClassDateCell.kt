/*
 * Immutable cell holding an optional timestamp and whether it comes first.
 */
package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.ui.cell.Cell

data class UpcomingClassDateCell(
        val time: Long? = null,
        val isFirst: Boolean = false
) :
        Cell
