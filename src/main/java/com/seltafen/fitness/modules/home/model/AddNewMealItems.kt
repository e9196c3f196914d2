package com.seltafen.fitness.modules.home.model

/**
 * The rows of the custom meal form, in list order: a row's ordinal is its position in the list
 * (the header offset comes first).
 */
enum class AddNewMealItems {
    HEADER_OFFSET,
    NAME,
    SERVING_HEADER,
    SERVING_VALUE,
    SERVING_UNIT,
    SERVING_SIZE,
    NUTRITION_HEADER,
    PROTEIN,
    FAT,
    CARBS,
    CALORIES
}
