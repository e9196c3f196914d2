package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * Header of a meal, showing its title, time, calories and notes
 *
 */
class MealHeaderCell(
    val id : String,
    var title: String? = null,
    var time: String? = null,
    var calories: Double? = null,
    var notes: String? = null,
    var hasTopSeparator : Boolean = true,
) : Cell
