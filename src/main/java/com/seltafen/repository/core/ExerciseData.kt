package com.seltafen.repository.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.seltafen.repository.components.ExerciseWrap
import com.seltafen.repository.data.ExerciseMeta

/**
 * An exercise of a workout slot: the workout's settings for it (meta) and the exercise document.
 * Alternates share the slot's meta unless the workout overrides them.
 */
@Parcelize
data class ExerciseData(val exMeta: ExerciseMeta, val exWrap: ExerciseWrap) : Parcelable {

    /**
     * The exercise name, as shown where alternates are listed for choice.
     */
    override fun toString(): String = exWrap.exDetail.getNameLocalized() ?: ""
}
