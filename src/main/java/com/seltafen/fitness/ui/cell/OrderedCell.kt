package com.seltafen.fitness.ui.cell

/**
 * A cell that knows its position in a list built from several sources; lists are sorted by order.
 */
abstract class OrderedCell(val order: Int) : Cell
