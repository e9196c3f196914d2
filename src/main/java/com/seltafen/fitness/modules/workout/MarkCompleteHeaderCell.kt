/*
 * Holds a header title and three flags; only canGoBack defaults to true.
 */
package com.seltafen.fitness.modules.workout

data class MarkCompleteHeaderCell(
    val title: String,
    val canChangeWorkout: Boolean = false,
    val isDeleteEnabled: Boolean = false,
    val canGoBack: Boolean = true
)
