package com.seltafen.fitness.modules.profile.cell.planHistoryCell

import com.seltafen.fitness.ui.cell.Cell

/**
 * A heading of the plan history list.
 */
data class PlanHeaderCell(val planHeader: String) : Cell
