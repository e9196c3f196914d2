/*
 * Grocery header cell keyed by a date and a category string.
 */
package com.seltafen.fitness.modules.grocery

data class GroceryDiffDayAltHeaderCell(
    val date: String,
    val category: String,
) : GroceryCell
