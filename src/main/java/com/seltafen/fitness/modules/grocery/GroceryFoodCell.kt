/*
 * Holds one grocery food entry as a GroceryCell; quantity and serving details default to null and
 * count starts at 1.
 */
package com.seltafen.fitness.modules.grocery

import com.seltafen.fitness.modules.grocery.model.GroceryFoodItem

data class GroceryFoodCell(
    val id: String,
    var food: GroceryFoodItem,
    var quantity: Double? = null,
    var serving: String? = null,
    var servingSize: Double? = null,
    var servingUnit: String? = null,
    var servingType: String? = null,
    var selectedType: String? = null,
    var count: Int = 1,
    var isLastEntry: Boolean = false
) : GroceryCell
