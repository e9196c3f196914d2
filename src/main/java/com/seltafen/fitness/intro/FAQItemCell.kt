package com.seltafen.fitness.intro

import com.seltafen.fitness.ui.cell.Cell

/**
 * One question of the FAQ list; isExpanded is flipped in place when the row is tapped.
 */
class FAQItemCell(
    val question: String?,
    val answer: String?,
    var isExpanded: Boolean = false
) : Cell
