/*
 * Declares a single enum constant, WORKOUT_HEADER_DL_PROGRESS_UPDATE, for use as an update-type
 * tag.
 */
package com.seltafen.fitness.support.utils

enum class AdapterUpdateTypes {
    WORKOUT_HEADER_DL_PROGRESS_UPDATE
}
