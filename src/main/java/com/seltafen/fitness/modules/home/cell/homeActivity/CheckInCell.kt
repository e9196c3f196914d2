/*
 * Wraps a CheckInModel so it can be listed as a Cell.
 */
package com.seltafen.fitness.modules.home.cell.homeActivity

import com.seltafen.fitness.modules.home.model.CheckInModel
import com.seltafen.fitness.ui.cell.Cell

/**
 * Equality and hashCode follow the wrapped model.
 */
data class CheckInCell(val modelResponse: CheckInModel) : Cell
