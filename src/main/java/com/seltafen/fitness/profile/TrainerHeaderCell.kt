package com.seltafen.fitness.profile

import com.seltafen.fitness.ui.cell.Cell

/**
 * The trainer's designation and the about text under the name.
 */
class TrainerHeaderCell(val designation: String?, val description: String?) : Cell
