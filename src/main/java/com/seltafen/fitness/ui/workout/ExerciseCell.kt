/*
 * Holds the state of one exercise in a workout: its group and position, current set, timing, log
 * and focus. An optional selected alternate overrides the original exercise. exWrap(), exMeta()
 * and both tracker getters read through that choice, so switchAlt changes what each of them
 * returns.
 */
package com.seltafen.fitness.ui.workout

import android.content.Context
import com.seltafen.fitness.modules.workout.ExTracker
import com.seltafen.repository.components.ExerciseWrap
import com.seltafen.repository.core.ExerciseData
import com.seltafen.repository.core.ExerciseRepository
import com.seltafen.repository.data.ExerciseMeta
import com.seltafen.repository.data.WOGroup
import com.seltafen.repository.data.WorkoutLog

class ExerciseCell(
    val context: Context,
    val group: WOGroup,
    val groupIndex: Int,
    val exerciseIndex: Int,
    var currentSet: Int,
    var exerciseWrap: ExerciseWrap?,
    val exercise: ExerciseMeta,
    var exerciseLog: WorkoutLog? = null,
    var isFocused: Boolean = false,
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var showBottomBar: Boolean = true,
    var collectiveLogs: List<WorkoutLog>? = null,
    var perSideIndex: Int = 1,
    var exerciseRepeatIndex: Int = 0,
) : BaseExCell(group, currentSet) {

    // Resolved from the currently active exercise (selected alternate or original) on every access
    val exTrackerPrimary: ExTracker?
        get() = ExTracker.getExTrackerPrimary(context, exMeta())

    /**
     * Like the primary tracker, this is resolved again from exMeta() on each read.
     */
    var exTrackerSecondary: ExTracker? = null
        get() = ExTracker.getExTrackerSecondary(context, exMeta())

    fun logKey(): String {
        // Example: remotePath "a/b" with groupIndex 2 gives "a/b:group2", and a repeat index of 1
        // appends ":1". A null wrap gives "null" as the prefix.
        val key = "${exerciseWrap?.remotePath}:group$groupIndex"
        return if (exerciseRepeatIndex > 0) "$key:$exerciseRepeatIndex" else key
    }

    var alternateExerciseList: List<ExerciseData>? = null
    var selectedAlternate: ExerciseData? = null

    /**
     * Eligibility comes from the repository, not from alternateExerciseList, and the result is
     * false when there is no wrap.
     */
    fun hasAlternates(): Boolean {
        val wrap = exerciseWrap ?: return false
        return ExerciseRepository.getEligibleAlternateIds(exercise, wrap).isNotEmpty()
    }

    fun exWrap(): ExerciseWrap? = selectedAlternate?.exWrap ?: exerciseWrap

    fun exMeta(): ExerciseMeta = selectedAlternate?.exMeta ?: exercise

    /**
     * Passing the original's refPath clears the choice. An unknown ref or a null list also resets
     * the cell to the original exercise.
     */
    fun switchAlt(exRef: String) {
        selectedAlternate = if (exRef == exercise.refPath) {
            null
        } else {
            alternateExerciseList?.find { it.exMeta.refPath == exRef }
        }
    }

    fun isComplete(): Boolean {
        return exerciseLog?.completed == true }
}
