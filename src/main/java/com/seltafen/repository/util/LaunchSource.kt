/*
 * Screens something can be launched from, each carrying the string value used for it.
 */
package com.seltafen.repository.util

enum class LaunchSource(val value: String) {
    HOME("home"),
    EXPLORE("explore"),
    PROFILE("profile"),
    EXPLORE_MEAL_SCHEDULE("explore_meal_schedule_detail")
}
