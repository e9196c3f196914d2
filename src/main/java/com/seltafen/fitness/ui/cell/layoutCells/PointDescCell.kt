package com.seltafen.fitness.ui.cell.layoutCells

import com.seltafen.fitness.support.model.layoutModels.PointDescModel
import com.seltafen.fitness.ui.cell.Cell

/**
 * A numbered step of a list such as recipe instructions; the last step draws no connector below.
 */
data class PointDescCell(val pointDescModel: PointDescModel, val lastCell: Boolean = false) : Cell
