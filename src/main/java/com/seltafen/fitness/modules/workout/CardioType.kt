/*
 * Maps each cardio type to the lowercase string held in value.
 */
package com.seltafen.fitness.modules.workout

enum class CardioType(val value: String) {
    DEFAULT("default"),
    HIIT("hiit"),
    LISS("liss")
}
