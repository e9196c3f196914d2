/*
 * Reacts to the list of exercise cells offered as alternates. A non-empty list opens
 * AlternateExercisePickerFragment with an ArrayList copy of the cells on the parent fragment
 * manager. A null or empty list shows the generic error-message toast instead.
 */
package com.seltafen.fitness.ui.workout

import com.seltafen.fitness.R
import com.seltafen.fitness.modules.workout.WorkoutDetailCardExerciseCell
import com.seltafen.fitness.ui.workout.workoutdetailhome.AlternateExercisePickerFragment

internal class RestFragmentViewInitializationClosure1x2x5x1(private val fragment: RestFragment) :
    (List<WorkoutDetailCardExerciseCell>?) -> Unit {
    override fun invoke(list: List<WorkoutDetailCardExerciseCell>?) {
        if (!list.isNullOrEmpty()) {
            AlternateExercisePickerFragment.instance(ArrayList(list))
                .show(
                    fragment.parentFragmentManager,
                    "AlternateExercisePickerFragment"
                )
        } else {
            fragment.showToast(fragment.getString(R.string.errorMessage))
        }
    }
}
