/*
 * Selects which row layout and text style FDSpinnerAdapter uses for its closed view.
 */
package com.seltafen.fitness.common.adapter

enum class SpinnerType {
    MEAL,
    MEAL_CATEGORY,
    UNIT_SYSTEM,
    UNIT,
    DEFAULT,
}
