package com.seltafen.fitness.modules.progress.cell

import com.seltafen.fitness.ui.cell.Cell
import java.io.Serializable

/**
 * The activity card of the stats page: one model a tracked figure (steps, energy, ...).
 */
data class StatsActivityCell(
    var activityModels: MutableList<StatsActivityModel>
) : Cell, Serializable
