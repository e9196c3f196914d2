package com.seltafen.fitness.modules.home.cell

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.platform.data.domain.config.dashboard.QuickActionType

/**
 * One quick action row: its label, icon and trailing icon (drawable ids) and the action it
 * starts.
 */
data class QuickActionCell(
    var titleText: String,
    var titleImage: Int,
    var nextImage: Int,
    val type: QuickActionType,
    val enable: Boolean = true,
    var requiredNextImage: Boolean = true,
    var bottomBar: Boolean = true,
    var tintColor: Int? = null
) : Cell
