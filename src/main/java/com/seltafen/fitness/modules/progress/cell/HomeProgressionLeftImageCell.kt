package com.seltafen.fitness.modules.progress.cell

import com.seltafen.fitness.modules.progress.model.ProgressionComparisonSingleImageModel
import com.seltafen.fitness.ui.cell.Cell

/**
 * A pose that only the first check-in has; it stands on the left of the comparison.
 */
data class HomeProgressionLeftImageCell(val imageModel: ProgressionComparisonSingleImageModel) : Cell
