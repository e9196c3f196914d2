package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

/**
 * use to populate multiple images
 */
class MediaMultiImageCell(var imageUrlList: List<String?>, val shouldRotate: Boolean = true) : Cell
