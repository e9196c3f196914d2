package com.seltafen.fitness.modules.progress.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * The comparison card with no photos to compare; showActions (there were two check-ins) keeps
 * the share and compare buttons.
 */
data class HomeProgressionEmptyImageCell(val showActions: Boolean) : Cell
