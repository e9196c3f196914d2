/*
 * Maps each catalog kind to its string value; FOODRECIPES maps to "foodRecipes".
 */
package com.seltafen.repository.data

enum class FetchCatalogType(val value: String) {
    WORKOUTS("workouts"),
    FOODRECIPES("foodRecipes"),
    MEALS("meals"),
    EXERCISES("exercises"),
    RESOURCES("resources")
}
