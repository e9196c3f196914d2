/*
 * Cell holding packName and packDescription strings, both required, non-null and reassignable.
 */
package com.seltafen.fitness.modules.purchase.cell

import com.seltafen.fitness.ui.cell.Cell

data class PlanHeaderInfoCell(
    var packName: String,
    var packDescription: String
) : Cell
