/*
 * Holds one date's grocery items as allFoodItems, foodItemsWithoutAlt and foodItemsWithAlt lists,
 * each defaulting empty; nothing here ties the three together.
 */
package com.seltafen.fitness.modules.grocery

data class GroceryDayModel(
    val date: String,
    val allFoodItems: List<GroceryItemModel> = mutableListOf(),
    val foodItemsWithoutAlt: List<GroceryItemModel> = mutableListOf(),
    val foodItemsWithAlt: List<GroceryItemModel> = mutableListOf()
)
