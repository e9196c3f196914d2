/*
 * Pairs each ingredient mode with its string value, "serves" or "qty".
 */
package com.seltafen.fitness.nutrition

enum class IngredientMode(val value: String) {
    SERVES("serves"),QUANTITY("qty")
}
