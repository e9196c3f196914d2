package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell

/**
 * use to populate Ingredients list title
 */
data class IngredientsTitleCell(
    val title: String,
    var servesQuantity: Double,
    var serving: String,
    val fallbackServesQty: Double,
    val servesChangeEnabled: Boolean = false,
    val servesChangeEditable: Boolean = false
) : Cell
