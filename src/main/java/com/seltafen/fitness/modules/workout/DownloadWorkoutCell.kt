/*
 * Pairs a Workout and its fixed id with a title, subtitle and image URL that can be reassigned.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.Workout

class DownloadWorkoutCell(
    val id: String, var title: String, var subTitle: String, var imageUrl: String,
    val workout: Workout
) : Cell
