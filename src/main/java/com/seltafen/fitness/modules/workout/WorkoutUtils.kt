package com.seltafen.fitness.modules.workout

import android.content.Context
import com.seltafen.repository.core.ExerciseData
import com.seltafen.repository.data.ExerciseMeta

fun makeExerciseCardCell(
    context: Context,
    groupIndex: Int,
    exerciseIndex: Int,
    primaryExerciseMeta: ExerciseMeta,
    altExData: ExerciseData,
    selected: Boolean
): WorkoutDetailCardExerciseCell {
    val exDetail = altExData.exWrap.exDetail
    val exMeta = altExData.exMeta

    // A side of "none" gives an empty suffix; a null side falls back to the exercise detail's
    // side.
    var suffix = if (exMeta.side == "none") "" else exMeta.side ?: exDetail.side
    // This writes into the shared ExerciseMeta, so when type2 is null or empty it keeps
    // weight_type after this call.
    if (exMeta.type2.isNullOrEmpty()) {
        exMeta.type2 = exMeta.weight_type
    }

    // Built after the type2 fallback, so the trackers see the filled-in type2.
    val exTrackerPrimary = ExTracker.getExTrackerPrimary(context, exMeta)
    val exTrackerSecondary = ExTracker.getExTrackerSecondary(context, exMeta)
    val primaryDisplayValues = exTrackerPrimary.groupDisplayValue()
    // With no secondary tracker, both secondary fields are null.
    val secondaryDisplayValues = exTrackerSecondary?.groupDisplayValue()

    return WorkoutDetailCardExerciseCell(
        thumbnail = exDetail.thumbnail,
        name = exDetail.nameLocalized,
        primaryValue = primaryDisplayValues.first,
        primaryNotation = primaryDisplayValues.second,
        secondaryValue = secondaryDisplayValues?.first,
        secondaryNotation = secondaryDisplayValues?.second,
        side = suffix,
        exerciseRef = altExData.exWrap.remotePath,
        groupIndex = groupIndex,
        exIndexInGroup = exerciseIndex,
        false,
        false,
        false,
        isSelected = selected,
        hasAlternates = true,
        altExData = altExData
    )
}
