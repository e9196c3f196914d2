package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

/**
 * An image at the top of a detail list; a low-res image is shown as a small rounded icon instead
 * of the full-width picture.
 */
class MediaImageCell(val imageUrl: String?, val isLowRes: Boolean = false) : Cell
