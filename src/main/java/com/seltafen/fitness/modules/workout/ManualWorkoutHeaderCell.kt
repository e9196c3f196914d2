/*
 * Header cell for a manual workout. Only name and desc can be reassigned.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class ManualWorkoutHeaderCell(
    var desc: String?,
    var name: String?,
    val feedback: Int?,
    val time: Long?
) : Cell
