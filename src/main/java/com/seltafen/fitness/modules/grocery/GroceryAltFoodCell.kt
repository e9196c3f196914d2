/*
 * Grocery cell for one Food under a date and id; food, selection, count and last-food flag are
 * mutable and can change in place.
 */
package com.seltafen.fitness.modules.grocery

import com.seltafen.repository.data.Food

data class GroceryAltFoodCell(
    val date: String,
    val id: String,
    var food: Food,
    var isSelected: Boolean = false,
    var count: Int = 1,
    var isLastFood: Boolean = false
) : GroceryCell
