package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.model.explorehome.ExploreMadeBy

/**
 * Cell in the Schedule Detail Screen showing who made the schedule
 */
class ScheduleDetailMadeByCell(
    var madeBy: ExploreMadeBy,
) : Cell
