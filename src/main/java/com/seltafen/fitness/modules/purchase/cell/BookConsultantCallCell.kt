/*
 * Immutable Cell holding title, subTitle and ctaText, compared by value as a data class.
 */
package com.seltafen.fitness.modules.purchase.cell

import com.seltafen.fitness.ui.cell.Cell

data class BookConsultantCallCell(
    val title: String,
    val subTitle: String,
    val ctaText: String
) : Cell
