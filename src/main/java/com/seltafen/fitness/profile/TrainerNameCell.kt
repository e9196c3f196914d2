package com.seltafen.fitness.profile

import com.seltafen.fitness.ui.cell.Cell

/**
 * The trainer's name at the top of the trainer profile; it also titles the header.
 */
class TrainerNameCell(val name: String?) : Cell
