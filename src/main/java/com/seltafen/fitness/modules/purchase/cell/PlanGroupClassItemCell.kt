/*
 * One entry of PlanGroupClassCell's list, with a reassignable title and isExpect flag.
 */
package com.seltafen.fitness.modules.purchase.cell

import com.seltafen.fitness.ui.cell.Cell

data class PlanGroupClassItemCell(
    var title: String,
    var isExpect: Boolean
) : Cell
