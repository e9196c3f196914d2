/*
 * An integer duration with a hideVerticalBar flag and an optional suffix that defaults to null.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class CardioDurationCell(val duration: Int, val hideVerticalBar: Boolean,val suffix: String? = null) : Cell
