/*
 * Wraps a Food as a selectable GroceryCell; its mutable fields count toward data-class equality.
 */
package com.seltafen.fitness.modules.grocery

import com.seltafen.repository.data.Food

data class GrocerySameDayAltFoodCell(
    val id: String,
    var food: Food,
    var isSelected: Boolean = false,
    var count: Int = 1,
    var isLastFood: Boolean = false
) : GroceryCell
