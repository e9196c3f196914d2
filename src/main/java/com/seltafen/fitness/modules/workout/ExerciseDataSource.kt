/*
 * Enumerates exercise data sources. EXERCISE is the only constant.
 */
package com.seltafen.fitness.modules.workout

enum class ExerciseDataSource {
    EXERCISE
}
