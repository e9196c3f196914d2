/*
 * A Cell carrying an image URL, with noMedia false unless set.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class WorkoutBannerCell(
    val imageUrl: String,
    val noMedia: Boolean = false
) : Cell
