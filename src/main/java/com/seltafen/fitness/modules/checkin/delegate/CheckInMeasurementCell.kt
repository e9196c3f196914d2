/*
 * Wraps one measurement model as a list cell for check-in lists.
 */
package com.seltafen.fitness.modules.checkin.delegate

import com.seltafen.fitness.modules.checkin.models.MeasurementModel
import com.seltafen.fitness.ui.cell.Cell

data class CheckInMeasurementCell(val measurementModel: MeasurementModel) : Cell
