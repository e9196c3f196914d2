package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.data.Alternatives
import com.seltafen.repository.data.FoodItem

/**
 * use to populate meal plan list
 */
class MealPlanItemCell(
        val remotePath: String,
        val foodItem: FoodItem,
        var recipe: FoodRecipeWrap?,
        var quantity: Double,
        var alternative: Alternatives? = null) : Cell {
}
