/*
 * Four workout feedback choices, with ordinals running from NONE 0 to HARD 3.
 */
package com.seltafen.fitness.modules.workout

enum class WorkoutFeedback {
    NONE,
    EASY,
    JUST_RIGHT,
    HARD
}
