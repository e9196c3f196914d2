/*
 * Parcelable detail record for one exercise, usable as a list cell. contentType and contentUrl
 * default to empty strings.
 */
package com.seltafen.fitness.modules.workout

import android.os.Parcelable

import com.seltafen.fitness.ui.cell.Cell

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class ExerciseDetailData(
    val name: String?,
    val description: String?,
    val exercisePicUrl: String?,
    val contentType: String? = "",
    val contentUrl: String? = "",
    val muscleGroup: String?,
    val equipments: String?,
    val type: String?,
    val instructions: @RawValue List<Cell>,
    val bodyParts: String?
) : Cell, Parcelable
