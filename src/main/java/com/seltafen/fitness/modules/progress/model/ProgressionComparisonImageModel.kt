/*
 * Serializable pair of first and last PhotoModel, either of which may be null, while both date
 * strings are always required.
 */
package com.seltafen.fitness.modules.progress.model

import com.seltafen.fitness.modules.checkin.models.PhotoModel
import java.io.Serializable

data class ProgressionComparisonImageModel(
    val firstCheckInPhoto: PhotoModel?,
    val lastCheckInPhoto: PhotoModel?,
    val firstDate: String,
    val lastDate: String
) : Serializable
