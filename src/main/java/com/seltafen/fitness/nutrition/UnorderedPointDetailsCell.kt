package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

/**
 * One entry of an unnumbered list of details.
 */
class UnorderedPointDetailsCell(val details: String) : Cell
