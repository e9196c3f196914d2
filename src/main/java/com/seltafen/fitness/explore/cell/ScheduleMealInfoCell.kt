package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.model.explorehome.ExploreScheduleMealData

/**
 * Shows a meal of a schedule with its day, title, image and lock state
 *
 */

class ScheduleMealInfoCell(
    var dayTitle: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var imageUrl: String? = null,
    var isLock: Boolean = true,
    val scheduleMeal: ExploreScheduleMealData? = null,
    val weekNo : Int = 0
) : Cell
