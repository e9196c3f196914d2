package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.FoodRecipeWrap

/**
 * A recipe of the picker with the quantity added so far.
 */
class AddedFoodItemCell(val recipe: FoodRecipeWrap?, var quantity: Double = 0.0) : Cell
