/*
 * Carries a workout detail header's values as a Cell; as a data class, equals and copy cover every
 * constructor field, mutable vars included.
 */
package com.seltafen.fitness.modules.workout

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.repository.data.LiveClass
import com.seltafen.repository.db.entities.DWState

/**
 * Progress is the only non-nullable field without a default; liveClass, workoutDownloadStatus and
 * intro may be omitted.
 */
data class WorkoutDetailHeaderCell(
    var desc: String?,
    var duration: Int?,
    var intensity: WorkoutIntensityType?,
    var targetCals: Double?,
    var targetHr: List<Int>?,
    var name: String?,
    var targetArea: List<String>?,
    var equipments: List<String>?,
    val progress: Double,
    val liveClass: LiveClass? = null,
    var workoutDownloadStatus: Pair<DWState, Int>? = null,
    val intro: Boolean = false
) : Cell
