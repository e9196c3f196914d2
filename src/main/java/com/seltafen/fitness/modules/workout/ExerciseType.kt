/*
 * Exercise tracking kinds, each mapped to a lowercase string value.
 */
package com.seltafen.fitness.modules.workout

enum class ExerciseType(val value: String) {
    REPS("reps"),
    DURATION("duration"),
    REPS_W_WEIGHT("reps_w_weight")
}
