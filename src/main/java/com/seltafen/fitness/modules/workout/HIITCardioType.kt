/*
 * HIIT cardio phases, each paired with a human-readable display string.
 */
package com.seltafen.fitness.modules.workout

enum class HIITCardioType(val value : String) {
    HIGH_INTENSITY("High Intensity"),
    STEADY_STATE("Steady State"),
    WARM_UP("Warm Up"),
    COOL_DOWN("Cool Down")
}
