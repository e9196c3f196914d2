/*
 * Maps each catalog kind to a string key; FOODRECIPES uses "foodRecipesSupps" here.
 */
package com.seltafen.repository.data

enum class FetchCatalogStoreType(val value: String) {
    WORKOUTS("workouts"),
    FOODRECIPES("foodRecipesSupps"),
    MEALS("meals"),
    EXERCISES("exercises"),
    RESOURCES("resources")
}
