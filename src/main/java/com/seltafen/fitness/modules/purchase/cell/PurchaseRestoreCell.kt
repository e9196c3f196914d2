/*
 * A cell holding the description text and title for restoring purchases.
 */
package com.seltafen.fitness.modules.purchase.cell

import com.seltafen.fitness.ui.cell.Cell

data class PurchaseRestoreCell(
    val desc: String,
    val restoreTitle: String
) : Cell
