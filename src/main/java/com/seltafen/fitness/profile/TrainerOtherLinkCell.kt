package com.seltafen.fitness.profile

import com.seltafen.fitness.ui.cell.Cell

/**
 * A named link of the trainer's page settings; the last one of the list draws no bottom line.
 */
class TrainerOtherLinkCell(val name: String?, val link: String?, var isLastItem: Boolean = false) : Cell
