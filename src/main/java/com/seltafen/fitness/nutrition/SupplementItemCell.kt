/*
 * Holds one supplement food item for a list row, with an optional alternative and a recipe wrapper
 * that can be reassigned.
 */
package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.data.Alternatives
import com.seltafen.repository.data.FoodItem

class SupplementItemCell(
    val supplement: FoodItem, val alternative: Alternatives? = null, var recipeWrap: FoodRecipeWrap?
) : Cell
