/*
 * Read-only Cell holding header text plus back and clear flags; canGoBack defaults to true.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

class DownloadWorkoutHeaderCell(val canGoBack: Boolean = true, val headerText: String, val isClearEnabled: Boolean) : Cell {
}
