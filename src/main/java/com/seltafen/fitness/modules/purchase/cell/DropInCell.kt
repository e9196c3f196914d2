/*
 * Immutable Cell pairing title and subTitle with a Double price and a separate currency string.
 */
package com.seltafen.fitness.modules.purchase.cell

import com.seltafen.fitness.ui.cell.Cell

data class DropInCell(
    val title: String,
    val subTitle: String,
    val currency: String,
    val price: Double
) : Cell
