/*
 * Groups a food with its serving list, selected serving, quantity and meal category choices.
 * fallbackQuantity is fixed, the other fields can change, and shouldSave starts false.
 */
package com.seltafen.fitness.nutrition

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.components.MealTag
import com.seltafen.repository.data.Food
import com.seltafen.repository.data.Serving

class AddServingCell(
    val food: Food,
    var list: List<Serving>,
    var selectedSpinner: Serving,
    var quantity: Double,
    var category: String,
    var categoryList: List<MealTag>,
    val fallbackQuantity: Double,
    var shouldSave: Boolean = false
) : Cell
