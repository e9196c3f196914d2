package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

/**
 * A video (or its still image) at the top of a detail list; the playable link may arrive later.
 */
class MediaCell(
    var videoUrl: String?,
    val imageUrl: String? = null,
    val isLowRes: Boolean = false
) : Cell
