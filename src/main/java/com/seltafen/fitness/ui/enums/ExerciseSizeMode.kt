/*
 * Three exercise size modes, small to large, numbered one to three.
 */
package com.seltafen.fitness.ui.enums

enum class ExerciseSizeMode(value: Int) {
    SMALL(1),
    MEDIUM(2),
    LARGE(3)
}
