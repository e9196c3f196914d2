package com.seltafen.fitness.modules.profile.onboarding.cell

import com.seltafen.fitness.modules.profile.onboarding.model.layoutModels.PhotoDataModel
import com.seltafen.fitness.ui.cell.Cell

/**
 * One pose slot of the photos step: empty (camera prompt) until its model has a url.
 */
data class PhotoCell(val photoDataModel: PhotoDataModel) : Cell
