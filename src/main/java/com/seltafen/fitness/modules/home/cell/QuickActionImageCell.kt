/*
 * Data for one quick-action row: title text, a title image given as a string, an int for the next
 * image, and a fixed type.
 */
package com.seltafen.fitness.modules.home.cell

import android.graphics.Color

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.platform.data.domain.config.dashboard.QuickActionType

/**
 * When no tint is passed, the hex default is parsed on each construction; type and
 * requiredNextImage are fixed, the rest can change.
 */
class QuickActionImageCell(
        var titleText: String,
        var titleImage: String,
        var nextImage: Int,
        val type:QuickActionType,
        val requiredNextImage: Boolean = true,
        var bottomBar: Boolean = true,
        var tint: Int = Color.parseColor("#3896D1")
) : Cell
