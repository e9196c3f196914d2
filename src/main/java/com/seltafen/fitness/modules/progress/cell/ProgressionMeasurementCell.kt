package com.seltafen.fitness.modules.progress.cell

import com.seltafen.fitness.modules.progress.model.ProgressionMeasurementModel
import com.seltafen.fitness.ui.cell.Cell
import java.io.Serializable

/**
 * A tracked measurement on the progression lists with its first and latest values.
 */
data class ProgressionMeasurementCell(val measurement: ProgressionMeasurementModel) : Cell, Serializable
