/*
 * Repetition schemes, each paired with a lowercase string value.
 */
package com.seltafen.fitness.modules.workout

enum class ExerciseRepetitionsType(val value: String) {
    FIXED("fixed"),
    RANGE("range"),
    PERSET("perset")
}
