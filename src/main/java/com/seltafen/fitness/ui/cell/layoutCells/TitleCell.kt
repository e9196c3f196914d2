package com.seltafen.fitness.ui.cell.layoutCells

import com.seltafen.fitness.support.model.layoutModels.TitleModel
import com.seltafen.fitness.ui.cell.Cell

/**
 * Section title row of a detail screen.
 */
data class TitleCell(val titleModel: TitleModel) : Cell
