/*
 * Wraps a list of action cells as one dashboard card, filed under the MoreDynamic section type.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType

/**
 * Unlike cells with a fixed sub-position, the caller supplies intraSectionOrder here.
 */
data class QuickActionsCardCell(
    val sectionOrder: Int,
    val intraSectionOrder: Int,
    val actionsList: List<Cell>
) : DashboardCell(
    sectionType = SectionType.MoreDynamic.type,
    sectionOrder = sectionOrder,
    intraSectionOrder = intraSectionOrder
)
