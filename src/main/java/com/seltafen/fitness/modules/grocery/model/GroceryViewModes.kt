/*
 * Four grocery view modes, each paired with a fixed string value.
 */
package com.seltafen.fitness.modules.grocery.model

enum class GroceryViewModes(val value: String) {
    CURRENT_WEEK("currentWeek"),
    NEXT_WEEK("nextWeek"),
    CURRENT_NEXT_WEEKS("currentNextWeeks"),
    CUSTOM_RANGE("customerRange")
}
