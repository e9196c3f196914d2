package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

/**
 * use to populate header on picker screen
 */
class PickerHeaderCell(val header: String, val myFood: Boolean = true) : Cell
