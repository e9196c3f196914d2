/*
 * Wraps one WaterEntryData as a Serializable Cell, and serializing it succeeds only if
 * WaterEntryData is serializable too.
 */
package com.seltafen.fitness.modules.home.cell.homeActivity

import java.io.Serializable

import com.seltafen.fitness.modules.home.model.WaterEntryData
import com.seltafen.fitness.ui.cell.Cell

data class WaterHomeListCell(
    val waterDetailData: WaterEntryData,
    val lastItem: Boolean = false
    ): Cell, Serializable
