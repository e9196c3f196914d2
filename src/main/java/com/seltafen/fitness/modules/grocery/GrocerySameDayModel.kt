/*
 * Holds the alternative grocery items in a mutable list, empty by default.
 */
package com.seltafen.fitness.modules.grocery

data class GrocerySameDayModel(
    val altFoodList: MutableList<GroceryItemModel> = mutableListOf(),
)
