package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.views.HeaderMediaType

/**
 * A cell that is a placeholder for cells to be placed in a offset from the
 * top of the rv
 *
 */
class HeaderOffsetCell(
    var headerMode: HeaderMediaType = HeaderMediaType.NONE,
    var isLowRes: Boolean = false,
    val mediaAspect: Float? = 1F,
    val customHeight: Int? = null
) : Cell
