/*
 * Describes a rail of cells for one section, with intra-section order fixed at 1.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.fitness.ui.cell.Cell

data class DashRailCell(
    val sectionType: String,
    val sectionOrder: Int,
    val cols: Float,
    val aspect: Float,
    val cells: List<Cell>?
) : DashboardCell(sectionType, sectionOrder, 1)
