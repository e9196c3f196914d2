/*
 * Wraps one comparison value model as a cell for measurement card rows.
 */
package com.seltafen.fitness.modules.checkin.delegate

import com.seltafen.fitness.modules.checkin.models.ComparisonValueModel
import com.seltafen.fitness.ui.cell.Cell

data class MeasurementCardCell(val measurementValueModel: ComparisonValueModel) : Cell
