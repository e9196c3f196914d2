package com.seltafen.fitness.modules.profile.cell.planHistoryCell

import com.seltafen.fitness.ui.cell.Cell

/**
 * One plan of the plan history: its name and its duration text.
 */
data class PlanHistoryItemCell(val planName: String, val planDuration: String) : Cell
