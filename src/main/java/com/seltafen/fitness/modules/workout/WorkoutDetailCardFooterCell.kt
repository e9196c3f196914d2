/*
 * Footer data for a workout detail card: rest text with bar, height and text options.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class WorkoutDetailCardFooterCell(
    val rest: String?,
    val showBelowBar: Boolean,
    var shrinkHeight: Boolean = false,
    var extendedText: String = ""
) : Cell
