package com.seltafen.repository.data

/**
 * Where a food item comes from: a trainer recipe, the food library, FoodData Central, or a manual
 * entry of the user.
 */
enum class FoodType(val value: String) {
    RECIPE("recipe"),
    LIBRARY("library"),
    FDC("fdc"),
    MANUAL("manual")
}
