package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.core.ExerciseData
import com.seltafen.repository.platform.data.domain.TrackerInputType

/**
 * Mutable vars let the edit UI update values and alt-exercise selection in place, but that makes
 * equality and hash change as the user edits.
 */
data class RepWeightEditCell(
    val exerciseRefType: String,

    val groupType: String?,

    val setIndex: Int,

    // Value & input info
    var primaryValue: Double,
    val primaryInputType: TrackerInputType,
    val primaryUnit: String,

    val primaryToServerValue: ((Double?) -> Double?)?,

    // Formatter used for UI
    val primaryFormatter: (Double) -> String,

    val primaryNumberInput: Pair<NumberInput?, NumberInput?>,

    // Optional secondary fields
    var secondaryValue: Double?,
    val secondaryInputType: TrackerInputType?,
    val secondaryUnit: String?,

    val secondaryToServerValue: ((Double?) -> Double?)?,

    // Formatter used for UI
    val secondaryFormatter: ((Double) -> String)?,

    val secondaryNumberInput: Pair<NumberInput?, NumberInput?>,

    // Selected for alternative exercises
    var isDiffAltSelected: Boolean = false,

    // List of alternative exercises (if available)
    var altExercises: List<ExerciseData>? = null,

    // Alternative exercise selected by user
    var selectedAltExercise: ExerciseData? = null,

    val stateDisabled: Boolean = false,

    val markedForDeletion: Boolean = false
) : Cell
