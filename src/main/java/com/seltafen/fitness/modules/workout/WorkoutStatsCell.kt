/*
 * Cell data class for workout stats; only showTabs and distance are vars, and only date, duration
 * and distance may be null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class WorkoutStatsCell(
    val date: Long?,
    val duration: Int?,
    val cal: Int,
    val avgHeartRate: Int,
    val minHeartRate: Int,
    val maxHeartRate: Int,
    val notes: String,
    val feedback: Int,
    val isRpeEnabled: Boolean,
    var showTabs: Boolean,
    var distance: Double? = null
) : Cell
