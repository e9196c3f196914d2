/*
 * Holds current and average heart rate strings, each with its own nullable suffix.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class CardioCardHeartRateCell(
    val heartRate: String?,
    val heartSuffix: String?,
    val avgHr: String?,
    val avgSuffix: String?,
    val hideVerticalBar: Boolean
) : Cell
