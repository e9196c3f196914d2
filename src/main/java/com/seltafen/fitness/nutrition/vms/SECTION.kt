package com.seltafen.fitness.nutrition.vms

/**
 * The lists of the food screens; a list's mode travels between screens as the ordinal.
 */
enum class SECTION {
    MEAL_PLAN,
    RECENT,
    MY_FOOD,
    SEARCH,
    TRAINER_FOOD,
    BROWSE_RECIPE
}
