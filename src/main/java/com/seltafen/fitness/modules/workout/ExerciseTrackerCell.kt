/*
 * Cell for one tracker input, with a main value and an optional sub-value, each chosen through a
 * NumberInput.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.platform.data.domain.TrackerInputType

data class ExerciseTrackerCell(
    val id: String,
    val notation: String,
    val unit: String,
    val trackerInputType: TrackerInputType,
    val enableSubValue: Boolean,
    val valueNumberInput: NumberInput,
    var selectedValue: Int,
    val subValueNumberInput: NumberInput?,
    var selectedSubValue: Int?
) : Cell
