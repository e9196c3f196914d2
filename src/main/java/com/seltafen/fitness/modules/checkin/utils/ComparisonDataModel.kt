/*
 * Pairs the measurement cells shown in a comparison with the compared photos, keyed by String.
 */
package com.seltafen.fitness.modules.checkin.utils

import com.seltafen.fitness.modules.checkin.models.ComparePhotosModel
import com.seltafen.fitness.ui.cell.Cell

data class ComparisonDataModel(var measurementList : List<Cell>, var photosMap : HashMap<String, ComparePhotosModel>)
