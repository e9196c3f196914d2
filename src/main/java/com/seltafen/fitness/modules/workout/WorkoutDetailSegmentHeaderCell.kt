/*
 * Cell data class holding a segment header's title and description.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class WorkoutDetailSegmentHeaderCell(
    val title: String,
    val desc: String
) : Cell
