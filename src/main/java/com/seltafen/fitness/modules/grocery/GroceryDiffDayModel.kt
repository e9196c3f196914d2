/*
 * Pairs a date with its altFoodList of grocery items, empty by default.
 */
package com.seltafen.fitness.modules.grocery

data class GroceryDiffDayModel(
    val date: String,
    val altFoodList: List<GroceryItemModel> = mutableListOf(),
)
