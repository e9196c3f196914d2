package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * The trainer's quote shown above the program list in welcome mode, with the trainer's tint color.
 */
data class ExploreQuoteCell(val text: String, val tintColor: String? = null) : Cell
