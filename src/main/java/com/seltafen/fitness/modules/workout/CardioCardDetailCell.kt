/*
 * A detail row where time and heart rate each carry their own suffix, and speed pace and distance
 * default to null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class CardioCardDetailCell(
    val time: Int?,
    val timeSuffix: String?,
    val heartRate: String?,
    val heartSuffix: String?,
    val hideVerticalBar: Boolean,
    val speedPace: Float? = null,
    val distance: Double? = null
) : Cell
