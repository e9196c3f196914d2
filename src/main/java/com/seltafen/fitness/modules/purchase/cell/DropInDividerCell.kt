package com.seltafen.fitness.modules.purchase.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * The labelled divider between the drop-in option and the plans below it.
 */
data class DropInDividerCell(val title: String) : Cell
