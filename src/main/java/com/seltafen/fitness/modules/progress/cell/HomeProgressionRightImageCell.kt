package com.seltafen.fitness.modules.progress.cell

import com.seltafen.fitness.modules.progress.model.ProgressionComparisonSingleImageModel
import com.seltafen.fitness.ui.cell.Cell

/**
 * A pose that only the latest check-in has; it stands on the right of the comparison.
 */
data class HomeProgressionRightImageCell(val imageModel: ProgressionComparisonSingleImageModel) : Cell
