/*
 * Cell wrapping one DailyEntryData; data class equality compares that value.
 */
package com.seltafen.fitness.ui.cell.layoutCells

import com.seltafen.fitness.support.model.layoutModels.DailyEntryData
import com.seltafen.fitness.ui.cell.Cell

data class DailyEntryCell(val progressDetailData: DailyEntryData) : Cell
