package com.seltafen.fitness.modules.progress.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * The activity card of the stats page: one model a tracked figure (steps, energy, ...).
 */
data class StatsActivityCell(
    val activityModels: MutableList<StatsActivityModel>
) : Cell
