/*
 * Plain enum of four progress view kinds with no extra data.
 */
package com.seltafen.repository.util

enum class ProgressViewType {
    MEASUREMENT,
    COMPARE_PHOTOS,
    NUTRITION,
    WORKOUTS
}
