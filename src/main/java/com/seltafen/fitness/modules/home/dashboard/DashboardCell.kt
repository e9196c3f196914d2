/*
 * Folds section order and intra-section order into one OrderedCell key, so section 3, item 2 gives
 * 302.
 */
package com.seltafen.fitness.modules.home.dashboard

import com.seltafen.fitness.ui.cell.OrderedCell

open class DashboardCell(
    sectionType: String,
    sectionOrder: Int,
    intraSectionOrder: Int,
    var lastInSection: Boolean = false
) : OrderedCell(sectionOrder * 100 + intraSectionOrder) {
    val section = sectionType
}
