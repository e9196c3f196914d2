/*
 * Header data for a food detail cell: optional texts and duration, plus tags defaulting to empty.
 */
package com.seltafen.fitness.modules.nutrition

import com.seltafen.fitness.ui.cell.Cell

data class FoodDetailHeaderCell(
    val header: String? = null,
    val desc: String? = null,
    val duration: Long? = null,
    val tagList: List<String> = emptyList()
) : Cell
