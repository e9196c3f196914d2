package com.seltafen.fitness.ui.workout.workoutdetailhome.adapter.delegate

/**
 * Tap on the "add set" row of the reps and weights editor.
 */
interface OnAddSetClickListener {
    fun onAddSet()
}
