/*
 * Immutable Cell holding a title and name; data-class equality compares both fields.
 */
package com.seltafen.fitness.modules.purchase.cell

import com.seltafen.fitness.ui.cell.Cell

data class GCPlanListMessageCell(
    val title: String,
    val name: String
) : Cell
