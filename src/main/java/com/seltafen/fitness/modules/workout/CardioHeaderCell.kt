/*
 * desc and name are var and can change after construction, which also changes equality.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell

data class CardioHeaderCell(
    var desc: String?,
    var name: String?,
    val progress: Double
) : Cell
