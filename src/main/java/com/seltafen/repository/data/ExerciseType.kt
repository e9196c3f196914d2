/*
 * Lists exercise tracking kinds, pairing each stored string value with the label shown to users.
 */
package com.seltafen.repository.data

enum class ExerciseType(val value: String, val displayValue: String) {

    REPS("reps", "Reps"),
    DURATION("duration", "Duration"),
    REPS_W_WEIGHT("reps_w_weight", "Reps & Weight"),
    WEIGHT("weight", "Weight"),
    DURATION_W_WEIGHT("duration_w_weight", "Duration & Weight");

}
