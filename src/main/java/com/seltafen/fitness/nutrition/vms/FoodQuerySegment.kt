/*
 * Lists which food sources a query covers: trainer foods, all foods, or both.
 */
package com.seltafen.fitness.nutrition.vms

enum class FoodQuerySegment {
    TRAINER_FOOD,
    ALL_FOODS,
    BOTH
}
