/*
 * Single-photo form of ProgressionComparisonImageModel, in which the PhotoModel and its date are
 * both required and never null.
 */
package com.seltafen.fitness.modules.progress.model

import com.seltafen.fitness.modules.checkin.models.PhotoModel
import java.io.Serializable

data class ProgressionComparisonSingleImageModel(
    val firstCheckInPhoto: PhotoModel,
    val firstDate: String,
) : Serializable
