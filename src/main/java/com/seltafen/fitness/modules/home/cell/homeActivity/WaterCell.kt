/*
 * Wraps a non-null WaterModel as a Cell whose card-pattern flag defaults to true.
 */
package com.seltafen.fitness.modules.home.cell.homeActivity

import com.seltafen.fitness.modules.home.model.WaterModel
import com.seltafen.fitness.ui.cell.Cell

data class WaterCell(
    val modelResponse: WaterModel,
    val showsHomeCardPattern: Boolean = true
    ): Cell
