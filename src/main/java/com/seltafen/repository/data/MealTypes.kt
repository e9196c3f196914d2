package com.seltafen.repository.data

/**
 * A meal plan either lists foods or only sets macro targets.
 */
enum class MealTypes(val value: String) {
    FOOD("food"),
    MACROS("macros")
}
