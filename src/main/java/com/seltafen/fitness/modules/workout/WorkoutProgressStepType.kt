/*
 * Two-value enum marking a workout progress step as exercise or rest.
 */
package com.seltafen.fitness.modules.workout

enum class WorkoutProgressStepType {
    EXERCISE,
    REST
}
