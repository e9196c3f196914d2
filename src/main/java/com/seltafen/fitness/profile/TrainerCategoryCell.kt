package com.seltafen.fitness.profile

import com.seltafen.fitness.ui.cell.Cell

/**
 * One category of the trainer's about page: a heading and its text.
 */
class TrainerCategoryCell(val name: String?, val details: String?) : Cell
