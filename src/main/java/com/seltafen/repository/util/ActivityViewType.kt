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
    FLIGHTS_CLIMBED("flights");

    /** The figure's title on stats cards (the app's English labels: steps, move energy, ...). */
    val displayString: String
        get() = when (this) {
            STEPS -> "Steps"
            ENERGY_BURNED -> "Move energy"
            DISTANCE_TRAVELLED -> "Distance"
            MOVE_MINUTES -> "Move minutes"
            FLIGHTS_CLIMBED -> "Flights"
        }
}
