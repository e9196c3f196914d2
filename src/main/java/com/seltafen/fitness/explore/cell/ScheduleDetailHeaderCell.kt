package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * Represents the header for the schedule detail screen
 *
 */
class ScheduleDetailHeaderCell(
    var text: String? = null,
    var title: String? = null,
    var showWText: Boolean? = null,
    var showDivider: Boolean = true,
) : Cell
