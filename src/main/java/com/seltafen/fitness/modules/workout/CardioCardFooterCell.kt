/*
 * Holds an optional footer title and a showBelowBar flag.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class CardioCardFooterCell(
    val title: String?, val showBelowBar: Boolean
) : Cell
