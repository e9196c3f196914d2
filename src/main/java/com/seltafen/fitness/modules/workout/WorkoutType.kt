/*
 * Fixed set of workout categories, each paired with a lowercase string value.
 */
package com.seltafen.fitness.modules.workout

enum class WorkoutType(val value: String) {
    DEFAULT("default"),
    YOGA("yoga"),
    REST("rest"),
    CARDIO("cardio")
}
