/*
 * Ordered rail holding a list of cells, with width filling off by default.
 */
package com.seltafen.fitness.intro

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OrderedCell

class TestimonialRailCell(order: Int, val items: List<Cell>, val fillWidth: Boolean = false) :
    OrderedCell(order)
