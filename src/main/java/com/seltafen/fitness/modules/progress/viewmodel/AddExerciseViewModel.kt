/*
 * Supplies the exercise type choices, mapping each type's stored value to its display label, and
 * resolves a stored value back to its enum.
 */
package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.data.ExerciseType

class AddExerciseViewModel(val app: Application) :
    BaseScopeViewModel(app) {

    /**
     * A HashMap has no defined iteration order.
     */
    fun getTypeList() = hashMapOf<String, String>(
        ExerciseType.DURATION.value to ExerciseType.DURATION.displayValue,
        ExerciseType.REPS_W_WEIGHT.value to ExerciseType.REPS_W_WEIGHT.displayValue,
        ExerciseType.REPS.value to ExerciseType.REPS.displayValue
    )

    /**
     * Returns null when no type has this value.
     */
    fun getExerciseType(value: String): ExerciseType? {
        return ExerciseType.values().find { it.value == value }
    }

}
