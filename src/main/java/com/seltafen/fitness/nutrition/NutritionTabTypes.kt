/*
 * Nutrition tab kinds, each tied to a string key used for lookup.
 */
package com.seltafen.fitness.nutrition

enum class NutritionTabTypes(val value: String) {
    DIARY("diary"),
    MEAL_PLAN("meal_plan"),
    SUPPLEMENT("supplement"),
    RECIPE("recipe")
    ;

    companion object {
        fun find(key: String): NutritionTabTypes? {
            return try {
                // first throws when no key matches, and the catch turns that into null.
                enumValues<NutritionTabTypes>().first { it.value == key }
            } catch (e: Exception) {
                null
            }
        }
    }
}
