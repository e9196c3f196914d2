package com.seltafen.fitness.explore.cell

import com.seltafen.fitness.ui.cell.Cell

/**
 * The banner image at the top of a schedule or meal plan detail list; the detail screens also read
 * its url to build their image header.
 */
data class DetailImageBannerCell(var imageUrl: String? = null) : Cell
