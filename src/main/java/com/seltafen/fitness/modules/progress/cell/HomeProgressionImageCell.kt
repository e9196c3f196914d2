package com.seltafen.fitness.modules.progress.cell

import com.seltafen.fitness.modules.progress.model.ProgressionComparisonImageModel
import com.seltafen.fitness.ui.cell.Cell

/**
 * One pose of the first and the latest check-in side by side.
 */
data class HomeProgressionImageCell(val imageModel: ProgressionComparisonImageModel) : Cell
