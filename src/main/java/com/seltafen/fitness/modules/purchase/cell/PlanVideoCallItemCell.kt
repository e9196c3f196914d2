/*
 * A cell carrying a video-call plan item's nullable duration, frequency and session count.
 */
package com.seltafen.fitness.modules.purchase.cell

import com.seltafen.fitness.ui.cell.Cell

data class PlanVideoCallItemCell(
    var duration: Int?,
    var frequency: String?,
    var numSession: Int?
) : Cell
