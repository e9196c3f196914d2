package com.seltafen.fitness.ui.enums

/**
 * State of a timer such as the workout chronometer.
 */
enum class RunningState {
    NOT_STARTED,
    RESUMED,
    PAUSED
}
