package com.seltafen.repository.data

/**
 * The kind of an explore entry, as the backend names it in its "type" field.
 */
enum class ExploreEntryType(val value: String) {
    WORKOUTS("workouts"),
    FOOD_RECIPES("foodRecipes"),
    RESOURCES("resources"),
    SCHEDULES("schedules"),
    MEAL_PLANS("meals"),
    MEAL_SCHEDULE("mealSchedules"),
    URL("url")
}
