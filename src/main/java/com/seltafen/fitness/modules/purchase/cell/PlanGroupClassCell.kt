/*
 * Cell grouping an optional list of PlanGroupClassItemCell and an optional PlanVideoCallItemCell
 * under a title; both default to null, so either may be absent.
 */
package com.seltafen.fitness.modules.purchase.cell

import com.seltafen.fitness.ui.cell.Cell

data class PlanGroupClassCell(
    var title: String,
    var groupClassList: List<PlanGroupClassItemCell>? = null,
    var videoCallCell: PlanVideoCallItemCell? = null
) : Cell
