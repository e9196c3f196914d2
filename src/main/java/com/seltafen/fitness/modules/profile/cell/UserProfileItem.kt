/*
 * Plain data holder used as a Cell: title text and the two image Ints can be reassigned, while
 * type and the flags stay fixed.
 */
package com.seltafen.fitness.modules.profile.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * Unless the caller overrides them, the next image is required, the bottom bar is shown, no badge
 * appears and selectedValue is null.
 */
class UserProfileItem(
    var titleText: String,
    var titleImage: Int,
    var nextImage: Int,
    val type: Int,
    val requiredNextImage: Boolean = true,
    var bottomBar: Boolean = true,
    val showBadge: Boolean = false,
    val selectedValue: String? = null
) : Cell
