package com.seltafen.repository.util

/**
 * Daily activity figures read from a fitness tracker; key names the figure in the trainer's
 * activities config and in the user's day activity document.
 */
enum class ActivityViewType(val key: String) {
    STEPS("steps"),
    ENERGY_BURNED("energy"),
    DISTANCE_TRAVELLED("distance_travelled"),
    MOVE_MINUTES("move_minutes"),
    FLIGHTS_CLIMBED("flights")
}
