/*
 * Wraps a photo model as a cell; parentPosition is mutable yet counts in equality.
 */
package com.seltafen.fitness.modules.checkin.delegate

import com.seltafen.fitness.modules.checkin.models.PhotoModel
import com.seltafen.fitness.ui.cell.Cell

data class CheckInPhotoCell(val photoModel: PhotoModel, var parentPosition: Int) : Cell
