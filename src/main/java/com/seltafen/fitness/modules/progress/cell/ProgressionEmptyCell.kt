package com.seltafen.fitness.modules.progress.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * Placeholder card of an empty progression list: a title and an optional call to action.
 */
data class ProgressionEmptyCell(val title: String, val cta: String? = null) : Cell
