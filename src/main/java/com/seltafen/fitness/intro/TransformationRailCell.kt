/*
 * Passes order up to OrderedCell and keeps a list of child cells plus a fillWidth flag that
 * defaults to false.
 */
package com.seltafen.fitness.intro

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.cell.OrderedCell

class TransformationRailCell(
    order: Int,
    val items: List<Cell>,
    val fillWidth: Boolean = false
) : OrderedCell(order)
