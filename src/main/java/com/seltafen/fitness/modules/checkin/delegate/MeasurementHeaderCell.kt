/*
 * Wraps one comparison header model as a cell for measurement section headers.
 */
package com.seltafen.fitness.modules.checkin.delegate

import com.seltafen.fitness.modules.checkin.models.ComparisonHeaderModel
import com.seltafen.fitness.ui.cell.Cell

data class MeasurementHeaderCell(val measurementHeaderModel: ComparisonHeaderModel) : Cell
